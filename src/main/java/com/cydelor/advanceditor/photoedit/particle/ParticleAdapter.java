/*
 * Feeds a RecyclerView of particle effects: positions below particles.size() are effects read from
 * the device, drawn with their selected or normal thumbnail, and the positions after them are shop
 * entries from shopResources, drawn blank. addShopResources fills the shop part on the main
 * thread. onResourceEvent, an EventBus subscriber run on the main thread, reloads the device list
 * through ParticleInfoLoader and drops the arrived entry from the shop part. setConfig must come
 * before such events count, and setResourceListener before shop taps or the PurchaseHandler do
 * anything.
 */
package com.cydelor.advanceditor.photoedit.particle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.advanceditor.editbase.base.PurchaseCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.particlelib.bean.ParticleImageEditInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The particle effect list: the effects on the device, then the shop's. Tapping an effect on the
 * device selects it; one from the shop is asked for through the resource listener and is listed
 * among the device's once its ResourceInfo event says it arrived.
 */
public class ParticleAdapter extends RecyclerView.Adapter<ParticleAdapter.Holder> {

    /** Asks the host to sell the paid effects used. */
    public class PurchaseHandler {
        /**
         * Opens the host's subscription offer through resourceListener, passing the multiple flag
         * on.
         */
        public void requestPurchase(boolean multiple, PurchaseCallback callback) {
            resourceListener.showSubscribe(multiple, null);
        }

        /**
         * Opens the host's purchase offer for this one resource.
         */
        public void requestUnlock(ResourceInfo info, PurchaseCallback callback) {
            resourceListener.showPurchase(info, null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        /**
         * The item view is the ImageView itself, so no layout is inflated.
         */
        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    /**
     * The caller's list is kept, not copied: onResourceEvent clears and refills this same list.
     */
    private final List<ParticleImageEditInfo> particles;
    /**
     * Shown after the device's effects; an adapter position minus particles.size() gives the index
     * here.
     */
    private final List<ResourceInfo> shopResources = new ArrayList<>();
    private ItemClickListener<ParticleImageEditInfo> itemClickListener;
    private ResourceListener resourceListener;
    private PurchaseHandler purchaseHandler;
    private EditorConfig config;
    /**
     * Adapter position of the highlighted effect, starting at the first item; it is not adjusted
     * when either list changes.
     */
    private int selectedPosition = 0;

    public ParticleAdapter(Context context, List<ParticleImageEditInfo> particles) {
        this.context = context;
        this.particles = particles;
    }

    public void setConfig(EditorConfig config) {
        this.config = config;
    }

    public void setOnItemClickListener(ItemClickListener<ParticleImageEditInfo> listener) {
        itemClickListener = listener;
    }

    /**
     * Lists the shop's effects of the category (17) after the device's; on the UI thread, as the
     * shop loader answers from its own.
     */
    public void addShopResources(final List<ResourceInfo> resources, int category) {
        // Null lists and other categories are ignored, leaving the current shop entries as they
        // are.
        if (resources == null || category != 17) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the previous shop entries rather than adding to them.
                shopResources.clear();
                shopResources.addAll(resources);
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Null until the host's resource listener is set. */
    public PurchaseHandler getPurchaseHandler() {
        return purchaseHandler;
    }

    public void setResourceListener(ResourceListener listener) {
        resourceListener = listener;
        // The handler exists only while a listener is set, so getPurchaseHandler returns null
        // again after setResourceListener(null).
        purchaseHandler = listener == null ? null : new PurchaseHandler();
    }

    /** A shop effect arrived: it is read from the device with the others. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(ResourceInfo info) {
        // config supplies the Context for reloading; without it the event is dropped.
        if (info.getCategory() != 17 || config == null) {
            return;
        }
        // The whole device list is rebuilt from disk, so the new effect takes its sorted place
        // among the others.
        List<ParticleImageEditInfo> local = ParticleInfoLoader.load(config.context);
        particles.clear();
        particles.addAll(local);
        // Runs backwards so removing an entry does not skip the next one; every entry of the same
        // name goes, and entries with a null name never match.
        for (int i = shopResources.size() - 1; i >= 0; i--) {
            if (shopResources.get(i).getResourceName() != null
                    && shopResources.get(i).getResourceName().equals(info.getResourceName())) {
                shopResources.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Device effects first, shop entries after: e.g. 5 local and 3 shop give 8, positions 5 to
        // 7 being shop entries.
        return particles.size() + shopResources.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // A 56 dp square; e.g. density 2.0 gives 112 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position < particles.size()) {
            ParticleImageEditInfo info = particles.get(position);
            // The thumbnail is decoded from its file on every bind, on the main thread.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(position == selectedPosition
                    ? info.getThumbnailLessSelectedPath() : info.getThumbnailLessNormalPath()));
        } else {
            // Clearing keeps a recycled view from showing an earlier effect's thumbnail.
            holder.image.setImageBitmap(null);
        }
        holder.image.setBackgroundColor(position == selectedPosition ? 0xFFFFC107 : 0xFF616161);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time since the item may have moved; NO_POSITION
                // means it is being removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // A shop entry only asks the listener to fetch it; the selection stays, and the
                // effect becomes selectable once onResourceEvent lists it among the device's.
                if (position >= particles.size()) {
                    if (resourceListener != null) {
                        resourceListener.requestResource(shopResources.get(position - particles.size()), null);
                    }
                    return;
                }
                selectedPosition = position;
                // A full refresh redraws both the old and the new highlighted item.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, particles.get(position));
                }
            }
        });
    }
}
