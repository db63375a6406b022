package com.cydelor.advanceditor.photoedit.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.justshot.shop.data.ShopResourceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graffiti brush list: the brushes on the device first, then the shop's. A brush is a folder
 * of pictures (ShopResourceUtil.graffitiDir + its name) stamped along a stroke. Tapping a brush
 * selects it; one not on the device is asked for through the resource listener and shows up when
 * its ResourceInfo event says it arrived.
 */
public class GraffitiAdapter extends RecyclerView.Adapter<GraffitiAdapter.Holder> {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /** Asks the host to sell the paid brushes used. */
    public class PurchaseManager {
        public void purchaseResources(boolean multiple, ResourceCallback callback) {
            resourceListener.showSubscribe(multiple, callback);
        }

        public void purchaseResource(ResourceInfo info, ResourceCallback callback) {
            resourceListener.showPurchase(info, callback);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /** Brush mode of the canvas: pictures stamped along the stroke (0 is the eraser). */
    private static final int MODE_BRUSH = 1;

    private final Context context;
    private final OnItemSelectListener listener;
    private final List<ResourceInfo> resources = new ArrayList<>();
    private final Map<String, Bitmap[]> thumbs = new HashMap<>();
    private int selectedIndex = 0;
    private ResourceListener resourceListener;
    private PurchaseManager purchaseManager;

    public GraffitiAdapter(Context context, OnItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setResources(List<ResourceInfo> list) {
        resources.clear();
        if (list != null) {
            resources.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the shop's brushes of the category that the list does not hold yet; on the UI thread,
     * as the shop loader answers from its own.
     */
    public void updateResources(final List<ResourceInfo> list, int category) {
        if (list == null || category != 14) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ResourceInfo info : list) {
                    if (indexOf(info.getResourceName()) < 0) {
                        resources.add(info);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    private int indexOf(String name) {
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i).getResourceName() != null && resources.get(i).getResourceName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The brush's pictures, sorted by file name; null when it is not on the device. */
    public Bitmap[] getThumbs(int position) {
        if (position < 0 || position >= resources.size()) {
            return null;
        }
        String name = resources.get(position).getResourceName();
        if (thumbs.containsKey(name)) {
            return thumbs.get(name);
        }
        File[] files = ShopResourceUtil.graffitiDir == null ? null : new File(ShopResourceUtil.graffitiDir + name).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<Bitmap> pictures = new ArrayList<>();
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                pictures.add(bitmap);
            }
        }
        Bitmap[] result = pictures.isEmpty() ? null : pictures.toArray(new Bitmap[0]);
        thumbs.put(name, result);
        return result;
    }

    public int getGraffitiMode(int position) {
        return MODE_BRUSH;
    }

    public String getGraffitiName(int position) {
        return resources.get(position).getResourceName();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** No brush shows selected (the eraser is on). */
    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /** Null until the host's resource listener is set. */
    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    public void setResourceListener(ResourceListener listener) {
        resourceListener = listener;
        purchaseManager = listener == null ? null : new PurchaseManager();
    }

    /** A brush arrived on the device: its pictures are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(ResourceInfo info) {
        if (info.getCategory() == 14) {
            thumbs.remove(info.getResourceName());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Bitmap[] pictures = getThumbs(position);
        holder.image.setImageBitmap(pictures == null ? null : pictures[0]);
        holder.image.setBackgroundColor(position == selectedIndex ? 0xFFFFC107 : 0xFF616161);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (getThumbs(position) == null && resourceListener != null) {
                    resourceListener.requestResource(resources.get(position), null);
                }
                selectedIndex = position;
                notifyDataSetChanged();
                listener.onItemSelected(position);
            }
        });
    }
}
