/*
 * Loads one native ad for a book store slot and hands the rendered view to a caller-supplied
 * listener. loadAdView reads an ordered list of channel names ("facebook" or "moPub") and starts
 * the first one, removing it from the list. Each channel reads its own unit id from the
 * "gdt_ad_info" preferences, keyed by sex, and requests an ad. On success the ad is inflated into
 * a view and passed to AdSuccessLisenter; on failure reloadAdView tries the next remaining
 * channel. destory releases whichever SDK objects were created.
 */
package com.syritix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.syritix.R;
import com.syritix.adview.AdUtils;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;

import java.util.ArrayList;
import java.util.List;

public class BookStoreAdUtil {
    private final String TAG = "广告书城";
    private Context mContext;
    private MoPubNative moPubNative;
    private AdapterHelper adapterHelper;
    private ViewGroup viewgroup;
    private String sex;
    /**
     * Remaining channel names in priority order; each attempt removes the head entry, so a failure
     * moves on to the next one and the chain ends when the list is empty.
     */
    List<String> adQuDao;
    /**
     * mopub ad unit id
     */
    String mopub_adid = "";
    /**
     * mopub的书城原生广告回调
     */
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;
    /**
     * Attached to each MoPub ad before it reaches the caller; both of its callbacks do nothing.
     */
    private NativeAd.MoPubNativeEventListener moPubNativeEventListener;
    private AdSuccessLisenter lisenter;

    /**
     * Latest Facebook ad, reassigned on every Facebook attempt; onAdLoaded compares against it,
     * and destory releases it.
     */
    private com.facebook.ads.NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    MoPubRecyclerAdapter myMoPubAdapter;

    /**
     * 广告加载成功监听
     */
    public interface AdSuccessLisenter {
        void adSuccess(View view);
    }
    /**
     * Nothing is requested here; sex is spliced into every preference key and log tag, so one
     * instance serves one sex-specific slot until loadAdView is called.
     */
    public BookStoreAdUtil(Context mContext, ViewGroup viewgroup, String sex) {
        this.mContext = mContext;
        this.viewgroup = viewgroup;
        this.sex = sex;
    }

    /**
     * mopub的native ad
     */
    private void loadMopubNativeAd() {
        // For a sex value s the key read is bookstore_s_mopub_native, with an empty string when it
        // is absent.
        mopub_adid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE)
                .getString("bookstore_"+sex+"_mopub_native", "");
        // When the host constant contains "mcdn", the stored id is replaced by a fixed one.
        if (Constant.HOST.contains("mcdn")) {
            mopub_adid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        // An empty id returns without calling reloadAdView, so channels still left in adQuDao are
        // not tried.
        if(TextUtils.isEmpty(mopub_adid)){
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopub_adid).build();
        // Success renders through inflateMopubAd; failure advances to the next channel in adQuDao.
        moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.d(TAG + sex + "MoPub", "Native ad has loaded.");
                inflateMopubAd(nativeAd);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.d(TAG + sex + "MoPub", "Native ad has error." + errorCode);
                reloadAdView();
            }
        };
        SdkInitializationListener initListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The request is created and sent only inside this callback, after the SDK reports
                // that initialization has finished.
                moPubNative = new MoPubNative(mContext, mopub_adid, moPubNativeNetworkListener);

                // Create a ViewBinder to associate views defined in the custom layout file with their
                // corresponding native ad assets.
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_bookstore_native_ad)
                        .mainImageId(R.id.native_ad_main_image)
                        .iconImageId(R.id.native_ad_icon_image)
                        .textId(R.id.native_ad_text)
                        .callToActionId(R.id.ad_call_to_action)
                        .build();

                // Use a MoPubStaticNativeAdRenderer to render static native ads.
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

                moPubNative.makeRequest();
            }
        };
        MoPub.initializeSdk(mContext, sdkConfiguration, initListener);
    }

    /**
     * 加载mopub的书城原生广告
     */
    public void inflateMopubAd(NativeAd nativeAd) {
        adapterHelper = new AdapterHelper(mContext, 0, 3);
        // The helper builds the view with viewgroup as parent and a binder that sets only the
        // layout; the view is not added to viewgroup here.
        View view = adapterHelper.getAdView(null, viewgroup, nativeAd,
                new ViewBinder.Builder(R.layout.mopub_bookstore_native_ad).build());
        moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
            }
        };
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
        // With no listener set, the rendered view is dropped, so setAdListener must be called
        // before a load completes.
        if (lisenter != null) {
            lisenter.adSuccess(view);
        }
    }

    /**
     * 开始加载书城原生广告
     */
    public void loadAdView() {
        if (mContext == null)
            return;
        // The channel list is fetched again on each call, so calling loadAdView again restarts
        // from the first channel.
        adQuDao = AdUtils.getShelfAdQuDao("bookstore_" + sex + "_native_retio");
        if (adQuDao == null || adQuDao.size() == 0)
            return;
        // Only "facebook" and "moPub" are acted on; any other head value leaves the list as it is
        // and loads nothing.
        if (adQuDao.get(0).equals("facebook")) {
            adQuDao.remove(0);
            loadFaceBookNative();
        } else if (adQuDao.get(0).equals("moPub")) {
            adQuDao.remove(0);
            loadMopubNativeAd();
        }
    }

    public void setAdListener(AdSuccessLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * 广告加载失败，重新加载
     */
    private void reloadAdView() {
        // Uses the list left by earlier attempts. Example with [facebook, moPub]: loadAdView
        // removes facebook and tries it; its error calls this method, which removes moPub and
        // tries MoPub; a second failure finds the list empty and stops.
        if (mContext == null)
            return;
        if (adQuDao == null || adQuDao.size() == 0)
            return;

        if (adQuDao.get(0).equals("facebook")) {
            adQuDao.remove(0);
            loadFaceBookNative();
        } else if (adQuDao.get(0).equals("moPub")) {
            adQuDao.remove(0);
            loadMopubNativeAd();
        }
    }

    /**
     * 加载facebook的native
     */
    private void loadFaceBookNative() {
        String codeId = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE)
                .getString("bookstore_" + sex + "_facebook_native", "");
        if (Constant.HOST.contains("mcdn")) {
            codeId = "YOUR_PLACEMENT_ID";
        }
        if(TextUtils.isEmpty(codeId)){
            return;
        }
        Log.e(TAG + sex, "开始加载facebook");
        // Overwrites the field, so a callback for an earlier ad no longer matches it in
        // onAdLoaded.
        nativeAd = new com.facebook.ads.NativeAd(mContext, codeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG + sex, "facebook Native ad finished downloading all assets.");
            }

            // The fallback to the next channel starts before the error is logged.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                reloadAdView();
                Log.d(TAG + sex, "facebook Native ad adError" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG + sex, "facebook Native ad is loaded and ready to be displayed!");
                // Ignores load events for any ad other than the current one, such as an earlier ad
                // that finishes after a retry has replaced the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG + sex, "facebook Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG + sex, "facebook Native ad impression logged!");
            }
        });

        // Request an ad
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // MediaCacheFlag.ALL asks the SDK to cache all media assets; onMediaDownloaded logs when
        // they finish.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * 加载facebook的书城原生广告
     */
    public void inflateAd(com.facebook.ads.NativeAd nativeAd) {
        // A new NativeAdLayout is made for each ad; this wrapper, not the inflated row, is what
        // the listener receives.
        nativeAdLayout = new NativeAdLayout(mContext);
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_bookstore_native_ad, nativeAdLayout, false);
        // The row is inflated with attachToRoot false so it gets layout params from
        // nativeAdLayout, and is then added explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MyApplication.getMyApplication(), nativeAd, nativeAdLayout);
        // The container is cleared first so that the options icon is its only child at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon= adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space when there is no call to action; the
        // text is set in either case.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is passed as clickable, so taps elsewhere on the row do
        // not trigger the ad.
        clickableViews.add(nativeAdCallToAction);

        // Register the ad view; only the CTA button listens for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        if (lisenter != null) {
            lisenter.adSuccess(nativeAdLayout);
        }
    }

    /**
     * 广告销毁
     */
   public void destory(){
       // Each ad is destroyed if one exists; any exception is caught and ignored, so if the MoPub
       // destroy throws, the Facebook ad is not destroyed.
       try {
           if (moPubNative!= null) {
               moPubNative.destroy();
           }
           if (nativeAd != null) {
               nativeAd.destroy();
           }
       }catch (Exception e){

       }
   }
}
