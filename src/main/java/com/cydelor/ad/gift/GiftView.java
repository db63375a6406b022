/*
 * Builds an animated gift scene from an inflated layout. A car image is loaded with Glide and a
 * money image slides on a repeating TranslateAnimation. Two puff images grow, shrink and drift on
 * endless AnimatorSets, and two CylinderImageView strips scroll. start launches all of it, with
 * the second puff 1 s behind the first. stop halts only the scrolling strips, and detaching from
 * the window cancels the pending puff start and every puff animator.
 */
package com.cydelor.ad.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cydelor.voice.R;

public class GiftView extends RelativeLayout {
    private CylinderImageView mCyBehind;
    private CylinderImageView mCyFront;
    private Context mContext;
    private ImageView mCarIv;
    private ImageView mMoneyIv;
    private ImageView mGasSecondIv;
    private ImageView mGasFirstIv;
    private AnimatorSet mAnimSet;
    private TranslateAnimation mTrMoney;
    /**
     * Holds every puff AnimatorSet started so far, so onDetachedFromWindow can cancel them all.
     * mAnimSet only keeps the latest one.
     */
    private final List<AnimatorSet> mGasSets = new ArrayList<>();

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors both reach initView through this line. The
        // three-argument constructor alone does not inflate the layout, so the child fields stay
        // null.
        this(context, attrs, 0);
        initView(context);
    }

    public GiftView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void gasTogetherRun(View gasIv) {
        float startTransX = gasIv.getTranslationX();
        // Each call starts a new 2000 ms set that moves the view 30 dp right of its current
        // translation. At the same time it scales the view from 0 up to 1.5 and back to 0,
        // repeating forever. The set's linear interpolator applies to all three animators.
        final ObjectAnimator trans = ObjectAnimator.ofFloat(gasIv, "translationX", startTransX, startTransX + dp2px(mContext, 30f)); // 没具体含义的，距离
        trans.setDuration(2000);
        trans.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(gasIv, "scaleY", 0, 1.5f, 0f);
        scaleY.setDuration(2000);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(gasIv, "scaleX", 0, 1.5f, 0f);
        scaleX.setDuration(2000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        mAnimSet = new AnimatorSet();
        mAnimSet.setInterpolator(new LinearInterpolator());
        mAnimSet.playTogether(trans, scaleY, scaleX);
        mAnimSet.start();
        mGasSets.add(mAnimSet);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift, this);
        mCarIv = view.findViewById(sweet.facecamera.selfie.R.id.car_gif);
        mMoneyIv = view.findViewById(sweet.facecamera.selfie.R.id.iv_money);
        mGasSecondIv = view.findViewById(sweet.facecamera.selfie.R.id.gas_second_iv);
        mGasFirstIv = view.findViewById(sweet.facecamera.selfie.R.id.gas_first_iv);
        mCyFront = view.findViewById(sweet.facecamera.selfie.R.id.scrollingView_front);
        mCyBehind = view.findViewById(sweet.facecamera.selfie.R.id.scrollingView_behind);

        // getX and getY are read here, before any layout pass has placed the image. The animation
        // then shifts the money image 140 dp right and 70 dp down over 2 s, repeating.
        mTrMoney = new TranslateAnimation(mMoneyIv.getX(), mMoneyIv.getX() + dp2px(mContext, 140f), mMoneyIv.getY(), mMoneyIv.getY() + dp2px(mContext, 70f));
        mTrMoney.setDuration(2000);
        mTrMoney.setRepeatCount(ValueAnimator.INFINITE);
    }

    private Runnable mSecondGasRunnable = new Runnable() {
        @Override
        public void run() {
            gasTogetherRun(mGasSecondIv);
        }
    };

    public void start(Context context) {
        Glide.with(context).load(sweet.facecamera.selfie.R.drawable.gift_car).
                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mCarIv);
        mMoneyIv.setVisibility(VISIBLE);
        mGasFirstIv.setVisibility(VISIBLE);
        mGasSecondIv.setVisibility(VISIBLE);

        gasTogetherRun(mGasFirstIv);
        // Starting the second puff half of the 2000 ms cycle later keeps the two puffs out of
        // step.
        mGasFirstIv.postDelayed(mSecondGasRunnable, 1000);
        mMoneyIv.startAnimation(mTrMoney);
        mTrMoney.setStartOffset(2015);

        mCyBehind.start();
        mCyFront.start();
    }

    /**
     * Only the scrolling strips stop. The puff and money animations keep running until the view is
     * detached.
     */
    public void stop() {
        mCyBehind.stop();
        mCyFront.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The delayed runnable is removed first so it cannot start a new endless set after the
        // others are cancelled.
        mGasFirstIv.removeCallbacks(mSecondGasRunnable);
        for (AnimatorSet set : mGasSets) {
            set.cancel();
        }
        mGasSets.clear();
    }
}
