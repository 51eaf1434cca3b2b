/*
 * Runs a live microphone-to-speaker loop with volume, boost and equalizer controls, and uses the
 * billing client to find, buy and acknowledge the premium product. onCreate either forwards to
 * PremiumActivity when the stored pro flag is 1, or builds the controls, creates billingClient and
 * calls connectBilling. The listen button creates the AudioRecord, AudioTrack and effects on its
 * first press, then starts a thread running AudioLoopRunnable. Purchases found by
 * restorePurchases, the connection listener or z pass through handlePurchase or
 * acknowledgePurchase, which set premiumOwned and open PremiumActivity. The listening flag and the
 * audio objects are shared by the click handler, stopListening, goToPremium and onDestroy.
 */
package hearingaid.app;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.ui.FeatureAdapter;
import app.ui.FeatureItem;
import app.ui.FreemiumBandLevelListener;
import app.ui.FreemiumBillingListener;
import app.ui.FreemiumBoostToggleListener;
import app.ui.FreemiumBoundedSeekListener;
import app.ui.FreemiumUpgradeButtonListener;
import app.ui.FreemiumDropdownAdapter;
import app.ui.FreemiumEqualizerPresetListener;
import app.ui.FreemiumEqualizerToggleListener;
import app.ui.FreemiumLabelAdapter;
import app.ui.FreemiumMicrophoneSpinnerListener;
import app.ui.FreemiumPresetAdapter;
import app.ui.FreemiumPresetSelectedListener;
import app.ui.FreemiumPurchaseDismissListener;
import app.ui.FreemiumReviewRequestListener;
import app.ui.FreemiumTouchListener;
import app.ui.FreemiumVisualizerListener;
import app.ui.FreemiumVolumeSeekListener;
import app.ui.AudioLoopRunnable;
import app.ui.PurchaseLayoutHider;
import app.ui.VerticalSeekBar;

import b.a.a.a.a0;
import b.a.a.a.c0;
import b.a.a.a.d;
import b.a.a.a.e;
import b.a.a.a.g;
import b.a.a.a.p;
import b.a.a.a.q;
import b.a.a.a.r;
import b.a.a.a.s;
import b.a.a.a.w;
import b.a.a.a.x;
import b.a.a.a.z;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.hearingenhancement.hearingenhancer.R;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed to the billing client constructor in onCreate as both its third and
 * fourth arguments, and z receives lists of purchases.
 */
public class FreemiumActivity extends AppCompatActivity implements b.a.a.a.j {

    /**
     * Created once in onCreate, only while null, from the application context, or from the
     * activity when that context is null.
     */
    public ReviewManager reviewManager;

    public static final int NO_VALUE = 0;

    /**
     * visualizerView is looked up in onCreate; visualizer is created on the first listen and
     * attached to the track's session, and stays null if its constructor throws, so every use
     * checks for null.
     */
    public VisualizerView visualizerView;
    public Visualizer visualizer;

    /**
     * The default of 9 matches the boost seek bar's starting progress, and setBoostGain keeps the
     * loudness effect disabled for any value under 10.
     */
    public int boostGain = 9;
    /**
     * Index selected in the preset spinner, both for the fixed name list in onCreate and for the
     * equalizer's own presets once listening starts.
     */
    public int presetIndex = 0;

    public Equalizer equalizer;

    public LoudnessEnhancer loudnessEnhancer;
    /**
     * audioBuffer is allocated from AudioRecord.getMinBufferSize for mono 16-bit PCM; sampleRate
     * starts at 44100 and is replaced in onCreate by the device's output rate on API 17 and above.
     */
    public byte[] audioBuffer;
    public int audioBufferSize, sampleRate = 44100;
    /**
     * True only between a successful start in the listen button handler and stopListening;
     * stopListening assumes the track and recorder exist whenever this is true.
     */
    public boolean listening = false;

    public AudioManager audioManager;
    public AudioTrack audioTrack;
    public AudioRecord audioRecord;
    public ArrayAdapter<String> microphoneAdapter;

    /**
     * Created in onCreate after the controls are set up and cast to b.a.a.a.d by every billing
     * method; it stays null when onCreate forwards to PremiumActivity, which restorePurchases
     * checks for.
     */
    public b.a.a.a.c_2 billingClient;
    /**
     * buyPremium launches the purchase flow from skuDetailsMap only when this is true and
     * otherwise reconnects; connectBilling's listener sets it to false whenever the connection
     * result is not 0.
     */
    public boolean premiumSkuReady = false;
    public boolean buyRequested = false;
    public boolean premiumOwned = false;
    /**
     * buyPremium reads the "premium_version" entry; if it is absent the lookup gives null and the
     * null check there throws IllegalArgumentException.
     */
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Connects the billing client and, once a result is known, restores in-app purchases,
     * acknowledges subscriptions and queries the one-time product; the listener is called directly
     * here for every outcome except a successful bind, where it is handed to d.g instead.
     */
    public void connectBilling() {
        b.a.a.a.c_2 client = billingClient;
        // Handles the connection result: with billingResult.a equal to 0 it restores and queries
        // purchases, and with any other value it clears premiumSkuReady so buyPremium reconnects
        // instead of launching.
        e stateListener = new e() {
            @Override
            public void a(g billingResult) {
                if (billingResult.a == 0) {
                    // Runs first so a stored one-time purchase goes through handlePurchase before
                    // the subscription and product queries below.
                    restorePurchases();

                    // Yearly subscription purchases
                    if (billingClient != null) {
                        // Subscription purchases are queried, and only when the query's result
                        // code is 0 and the list is non-null are the entries checked.
                        Purchase.a_2 result = billingClient.a("subs");
                        if (result.b.a == 0) {
                            List<Purchase> purchases = result.a;
                            if (purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // The match is by substring of purchase.b(), so any value
                                    // containing the yearly product id is acknowledged.
                                    if (purchase.b().contains("hear_clear_premium_yearly")) {
                                        acknowledgePurchase(purchase);
                                    }
                                }
                            }
                        }
                    }

                    // Monthly subscription purchases
                    if (billingClient != null) {
                        Purchase.a_2 result = billingClient.a("subs");
                        if (result.b.a == 0) {
                            List<Purchase> purchases = result.a;
                            if (purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // Same query and check as the yearly block, matching the
                                    // monthly product id instead.
                                    if (purchase.b().contains("hear_clear_premium_monthly")) {
                                        acknowledgePurchase(purchase);
                                    }
                                }
                            }
                        }
                    }

                    // Query the one-time premium product while nothing is owned yet
                    if (!premiumOwned) {
                        b.a.a.a.c_2 queryClient = billingClient;
                        ArrayList<String> skuList = new ArrayList<>();
                        String skuSingle = "premium_version";
                        skuList.add(skuSingle);
                        List<String> skuArray = new ArrayList<>(skuList);

                        // FreemiumBillingListener receives the product query result, or the
                        // failure result built below.
                        FreemiumBillingListener skuListener = new FreemiumBillingListener(FreemiumActivity.this);

                        b.a.a.a.d queryImpl = (b.a.a.a.d) queryClient;
                        g bR2;
                        // When queryImpl.b() is false no query is made and p.l is passed straight
                        // to the listener.
                        if (!queryImpl.b()) {
                            bR2 = p.l;
                        } else if (TextUtils.isEmpty("inapp")) {
                            b.b.a.a.a.a.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            bR2 = p.f;
                        } else {
                            // Each id becomes a q entry; an empty id throws
                            // IllegalArgumentException rather than reporting through the listener.
                            ArrayList<q> skuParams = new ArrayList<>();
                            Iterator<String> it = skuArray.iterator();
                            while (it.hasNext()) {
                                String sku = it.next();
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuParams.add(new q(sku));
                            }
                            // The query is scheduled with a 30000 ms limit; a non-null future
                            // means the listener will be answered later, so the method returns
                            // here.
                            Future f = queryImpl.f(new x(queryImpl, "inapp", skuParams, skuListener), 30000L,
                                    new a0(skuListener), queryImpl.c());
                            if (f != null) {
                                return;
                            }
                            // A null future means scheduling failed, and the result from
                            // queryImpl.e() is reported instead.
                            bR2 = queryImpl.e();
                        }
                        // Reached only on a failure path, so the listener gets a null list with
                        // the failure result.
                        skuListener.a(bR2, null);
                    }

                } else {
                    premiumSkuReady = false;

                }
            }
        };
        // Starts the connection on the client directly, choosing a result from its state field d.a
        // when d.b() is false.
        b.a.a.a.d d = (b.a.a.a.d) client;
        g bR;
        if (!d.b()) {
            int i = d.a;
            // State 1 reports p.d and state 3 reports p.l, both without trying to bind again.
            if (i == 1) {
                b.b.a.a.a.a.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                bR = p.d;
            } else if (i == 3) {
                b.b.a.a.a.a.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                bR = p.l;
            } else {
                // The state is set to 1 before binding so a second call during the bind takes the
                // state-1 branch above.
                d.a = 1;
                s broadcastManager = d.d;
                r receiver = broadcastManager.b;
                Context context = broadcastManager.a;
                // The flag b_4 makes the purchases-updated receiver register only once, however
                // many times connectBilling runs.
                if (!receiver.b_4) {
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    context.registerReceiver(receiver.c.b, intentFilter);
                    receiver.b_4 = true;
                }
                b.b.a.a.a.a.a_2.e("BillingClient", "Starting in-app billing setup.");
                // The state listener is wrapped in d.g, which is also the connection passed to
                // bindService below.
                d.g = new b.a.a.a.o(d, stateListener);
                // The bind intent is limited to the com.android.vending package, and the first
                // resolved service must belong to that package and have a class name.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = d.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String str = serviceInfo.packageName;
                        String str2 = serviceInfo.name;

                        if (!"com.android.vending".equals(str) || str2 == null) {
                            b.b.a.a.a.a.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                        } else {
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(new ComponentName(str, str2));
                            // The library version string in d.b_4 travels with the bind intent as
                            // an extra.
                            intent2.putExtra("playBillingLibraryVersion", d.b_4);
                            if (d.e.bindService(intent2, d.g, 1)) {
                                b.b.a.a.a.a.a_2.e("BillingClient", "Service was bonded successfully.");
                                // On a successful bind this returns without calling the listener;
                                // it is reached later through d.g.
                                return;
                            } else {
                                b.b.a.a.a.a.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                            }
                        }
                    }
                }
                // Every path that fails to bind falls through to here: the state goes back to 0 so
                // a later call can retry, and p.c is reported.
                d.a = 0;
                b.b.a.a.a.a.a_2.e("BillingClient", "Billing service unavailable on device.");
                bR = p.c;
            }
        } else {
            // d.b() true means no new bind is needed, and p.k is reported to the listener at once.
            b.b.a.a.a.a.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            bR = p.k;
        }
        // Delivers the result chosen above synchronously, so restorePurchases and the queries can
        // run inside this call.
        stateListener.a(bR);
    }

    /**
     * Stops listening, then either launches the purchase flow for the premium product or, when
     * premiumSkuReady is false, reconnects billing so the product query runs again.
     */
    public void buyPremium() {
        if (listening) stopListening();

        buyRequested = true;
        if (premiumSkuReady) {
            b.a.a.a.c_2 client = billingClient;
            // A missing map entry yields null here, which the check below turns into
            // IllegalArgumentException.
            SkuDetails mDetails = skuDetailsMap.get("premium_version");

            ArrayList<SkuDetails> arrayList = new ArrayList<>();
            arrayList.add(mDetails);

            if (arrayList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for (SkuDetails skuDetails : arrayList) {
                if (skuDetails == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // The list built here always holds exactly one entry, so the same-type and
            // same-package checks are not reached.
            if (arrayList.size() > 1) {
                SkuDetails firstDetails = arrayList.get(0);
                String firstType = firstDetails.b();
                for (SkuDetails skuDetails : arrayList) {
                    if (!firstType.equals("play_pass_subs") && !skuDetails.b().equals("play_pass_subs")
                            && !firstType.equals(skuDetails.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = firstDetails.c();
                for (SkuDetails skuDetails : arrayList) {
                    if (!firstType.equals("play_pass_subs") && !skuDetails.b().equals("play_pass_subs")
                            && !firstPackage.equals(skuDetails.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // Flow parameters: only f.a and f.f carry data here; f.a is true when the product's
            // c() value is non-empty.
            b.a.a.a.f f = new b.a.a.a.f();
            f.a = !arrayList.get(0).c().isEmpty();
            f.b = null;
            f.d = null;
            f.c = null;
            f.e = 0;
            f.f = arrayList;
            f.g = false;
            // When d.b() is false nothing is launched and p.l is reported through d.d.
            d d = (d) client;
            g bR;
            if (d.b()) {
                ArrayList<SkuDetails> skuList = new ArrayList<>(f.f);
                SkuDetails firstSku = skuList.get(0);
                String skuType = firstSku.b();
                // A "subs" product needs d.h, extra parameters need d.j, and more than one product
                // needs d.o; each missing one reports its own result through d.d.
                if (skuType.equals("subs") && !d.h) {
                    b.b.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                    bR = p.n;
                } else if ((f.g || f.b != null || f.d != null || f.e != 0 || f.a) && !d.j) {
                    b.b.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    bR = p.g;
                } else if (skuList.size() > 1 && !d.o) {
                    b.b.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                    bR = p.o;
                } else {
                    // Joins the products' string forms with ", ", for example two products A and B
                    // give "A, B", for the log and error messages.
                    String skuNames = "";
                    for (int i = 0; i < skuList.size(); i++) {
                        StringBuilder namesBuilder = new StringBuilder(String.valueOf(skuNames).length() + String.valueOf(skuList.get(i)).length());
                        namesBuilder.append(skuNames);
                        namesBuilder.append(skuList.get(i));
                        skuNames = namesBuilder.toString();
                        if (i < skuList.size() - 1) {
                            String current = String.valueOf(skuNames);
                            skuNames = current.concat(", ");
                        }
                    }
                    // 41 is the combined length of "Constructing buy intent for " (28) and ", item
                    // type: " (13); the capacity only sizes the builder.
                    StringBuilder logBuilder = new StringBuilder(String.valueOf(skuNames).length() + 41 + skuType.length());
                    logBuilder.append("Constructing buy intent for ");
                    logBuilder.append(skuNames);
                    logBuilder.append(", item type: ");
                    logBuilder.append(skuType);
                    b.b.a.a.a.a.a_2.e("BillingClient", logBuilder.toString());
                    Handler handler;
                    Callable callable;
                    // With d.j the request carries a bundle of extras; without it the simpler w
                    // callable is used with only the product and its type.
                    if (d.j) {
                        boolean apiVersion9Supported = d.k;
                        boolean pendingPurchasesEnabled = d.p_2;
                        String libraryVersion = d.b_4;
                        Bundle bundle = new Bundle();
                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                        // Only a non-zero prorationMode is written; f.e is 0 here, so the key is
                        // left out.
                        int prorationMode = f.e;
                        if (prorationMode != 0) {
                            bundle.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(f.b)) {
                            bundle.putString("accountId", f.b);
                        }
                        if (!TextUtils.isEmpty(f.d)) {
                            bundle.putString("obfuscatedProfileId", f.d);
                        }
                        if (f.g) {
                            bundle.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(f.c)) {
                            bundle.putString("oldSkuPurchaseToken", f.c);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }
                        // Pending purchases are enabled only when both d.k and d.p_2 are true.
                        if (apiVersion9Supported && pendingPurchasesEnabled) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }
                        // Every product except for skuDetailsTokens appends exactly one entry to
                        // each list, keeping positions aligned per product.
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        int size = skuList.size();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        boolean hasOfferType = false;
                        boolean hasSerializedDocId = false;
                        for (int i = 0; i < size; i++) {
                            SkuDetails details = skuList.get(i);
                            // The token is added only when non-empty, so this list can be shorter
                            // than the others.
                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                            }
                            String originalJson = details.a;
                            String offerIdToken = "";
                            // The offer id token comes from parsing details.a as JSON; a parse
                            // failure leaves it as the empty string.
                            try {
                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                            } catch (JSONException ignored) {
                            }
                            String offerId = details.b.optString("offer_id");
                            int offerType = details.b.optInt("offer_type");
                            String serializedDocId = details.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        // Each list is written only when at least one product had a non-empty
                        // value, or a non-zero type for offer types.
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        // A product with an offer id token needs d.m; without it p.h is reported
                        // and no flow is launched.
                        if (hasOfferIdToken) {
                            if (d.m) {
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            } else {
                                d.d(p.h);
                                return;
                            }
                        }
                        if (hasOfferId) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocId) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        boolean hasPackageName;
                        // hasPackageName records whether the first product's c() value was
                        // written, and it feeds the request version below.
                        if (TextUtils.isEmpty(firstSku.c())) {
                            hasPackageName = false;
                        } else {
                            bundle.putString("skuPackageName", firstSku.c());
                            hasPackageName = true;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        // Extra products go in separate lists, starting from index 1; with a
                        // single product this is skipped.
                        if (skuList.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                            for (int i = 1; i < skuList.size(); i++) {
                                additionalSkus.add(skuList.get(i).a());
                                additionalSkuTypes.add(skuList.get(i).b());
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                        // A PROXY_PACKAGE extra on this activity's launch intent is forwarded
                        // along with that package's version name, or "package not found" when the
                        // lookup fails.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String stringExtra = getIntent().getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", stringExtra);
                            try {
                                bundle.putString("proxyPackageVersion", d.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                            } catch (PackageManager.NameNotFoundException ignored) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Picks the request version: 15 when d.n and hasPackageName are both true,
                        // otherwise 9 when d.k is true, otherwise 7 when f.g is true, else 6.
                        int apiVersion = (!d.n || !hasPackageName) ? d.k ? 9 : f.g ? 7 : 6 : 15;
                        callable = new c0(d, apiVersion, firstSku, skuType, f, bundle);
                    } else {
                        callable = new w(d, firstSku, skuType);
                    }
                    handler = d.c;
                    // The callable runs on d's executor with a 5000 ms limit and no timeout
                    // callback.
                    Future future = d.f(callable, 5000L, null, handler);
                    try {
                        // get blocks the calling thread for up to 5000 ms waiting for the bundle
                        // holding the buy intent.
                        Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = b.b.a.a.a.a.a_2.a(resultBundle, "BillingClient");
                        b.b.a.a.a.a.a_2.d(resultBundle, "BillingClient");
                        // A non-zero response code is wrapped in a new result and reported through
                        // d.d, and no activity is started.
                        if (responseCode != 0) {
                            StringBuilder errorBuilder = new StringBuilder(52);
                            errorBuilder.append("Unable to buy item, Error response code: ");
                            errorBuilder.append(responseCode);
                            b.b.a.a.a.a.a_2.f("BillingClient", errorBuilder.toString());
                            g bR2 = new g();
                            bR2.a = responseCode;
                            d.d(bR2);
                            return;
                        }

                        // The BUY_INTENT pending intent from the bundle is handed to
                        // ProxyBillingActivity, which shows the purchase screen.
                        Intent intent = new Intent(this, ProxyBillingActivity.class);
                        PendingIntent parcelable = resultBundle.getParcelable("BUY_INTENT");
                        intent.putExtra("BUY_INTENT", parcelable);
                        startActivity(intent);

                    } catch (TimeoutException | CancellationException timeout) {
                        // A timeout or cancellation reports p.m; 68 is the length of the fixed
                        // message text around the product names.
                        StringBuilder timeoutBuilder = new StringBuilder(String.valueOf(skuNames).length() + 68);
                        timeoutBuilder.append("Time out while launching billing flow: ; for sku: ");
                        timeoutBuilder.append(skuNames);
                        timeoutBuilder.append("; try to reconnect");
                        b.b.a.a.a.a.a_2.f("BillingClient", timeoutBuilder.toString());
                        d.d(p.m);
                    } catch (Exception failure) {
                        // Any other failure reports p.l; the capacity is one more than the timeout
                        // message because "Exception" is one letter longer than "Time out".
                        StringBuilder failureBuilder = new StringBuilder(String.valueOf(skuNames).length() + 69);
                        failureBuilder.append("Exception while launching billing flow: ; for sku: ");
                        failureBuilder.append(skuNames);
                        failureBuilder.append("; try to reconnect");
                        b.b.a.a.a.a.a_2.f("BillingClient", failureBuilder.toString());
                        d.d(p.l);
                    }
                    return;
                }
            } else {
                // Reached when d.b() is false; this result and those from the support checks above
                // are reported by the call below.
                bR = p.l;
            }
            d.d(bR);
            return;
        } else {
            // Without product details the connection is retried, which also runs the product query
            // again through the state listener.
            connectBilling();
        }
    }

    /**
     * Stops the visualizer, track and recorder and resets the listen button and ripple animation;
     * it does not release any of them, so a later press of the listen button can restart the same
     * objects.
     */
    public final void stopListening() {
        if (visualizer != null) visualizer.setEnabled(false);
        // The track and recorder are not null-checked, so this must only run while listening is
        // true, as every caller here ensures.
        audioTrack.stop();
        audioRecord.stop();
        listening = false;
        ImageButton buttonListen = findViewById(R.id.button_listen);
        buttonListen.setImageResource(R.mipmap.ic_play);
        RippleBackground rippleBackground = findViewById(R.id.content);
        if (rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();
        }
        // Only the reference is cleared; the thread itself is not interrupted or joined here.
        listenThread = null;
    }

    /**
     * Holds the thread running AudioLoopRunnable, started by the listen button and cleared by
     * stopListening.
     */
    public Thread listenThread = null;

    /**
     * Sets up the window, then either forwards to PremiumActivity when the stored pro flag is 1,
     * or builds every control, starts billing and requests a review flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.material_blue_grey_950));
        }
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream, the same stream the AudioTrack plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_freemium);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.material_blue_grey_950));

        // The pro flag defaults to 0, so only a stored 1 written by handlePurchase skips this
        // screen's setup.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int pro = sharedPref.getInt(getString(R.string.pro_key), 0);
        // audioManager is assigned before the branch because onKeyDown and onKeyUp read it even
        // when this activity forwarded to PremiumActivity.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // On the premium path none of the controls, audio objects or billing client are created;
        // only the layout and audioManager exist.
        if (pro == 1) {
            startActivity(new Intent(this, PremiumActivity.class));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Both branches request the same list under request code 220, whose result only
                // goes to super.onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.BROADCAST_STICKY,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                }, 220);
            } else{
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.BROADCAST_STICKY,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                }, 220);
            }

            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The output rate property is parsed as an integer, and a null value falls back to
                // 44100.
                String sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                sampleRate = null == sampleRateStr ? 44100 : Integer.parseInt(sampleRateStr);
            }

            visualizerView = findViewById(R.id.visualizerView);

            // These names fill the preset spinner until listening starts, when the equalizer's own
            // preset names replace them.
            ArrayList<String> items = new ArrayList<String>();
            items.add("Normal");
            items.add("Classical");
            items.add("Dance");
            items.add("Flat");
            items.add("Folk");
            items.add("Heavy Metal");
            items.add("Hip Hop");
            items.add("Jazz");
            items.add("Pop");
            items.add("Rock");

            ArrayAdapter<String> adapter = new FreemiumPresetAdapter(this, this, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner spinner = findViewById(R.id.spinner_preset);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new FreemiumPresetSelectedListener(this));
            spinner.setSelection(presetIndex);

            Typeface font = Typeface.createFromAsset(getAssets(), "bahnschrift.ttf");

            TextView textView = findViewById(R.id.textview_microphone);
            textView.setTypeface(font);
            textView = findViewById(R.id.textview_volume);
            textView.setTypeface(font);
            textView = findViewById(R.id.textview_boost);
            textView.setTypeface(font);
            textView = findViewById(R.id.textview_equalizer);
            textView.setTypeface(font);
            textView = findViewById(R.id.textview_auto_record);
            textView.setTypeface(font);

            // This listener is replaced later in onCreate by PurchaseLayoutHider, since a view
            // keeps one click listener at a time.
            findViewById(R.id.closeButton).setOnClickListener(new FreemiumPurchaseDismissListener(this));

            SeekBar seekBar = findViewById(R.id.seekbar_volume);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ronasoft_progress));
            seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
            // The bar's range equals the music stream's range, so progress maps one to one onto
            // volume steps; with a maximum of 15, the starting progress is 15 / 2 = 7.
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setOnSeekBarChangeListener(new FreemiumVolumeSeekListener(this));
            seekBar.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2);

            seekBar = findViewById(R.id.seekbar_boost);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ronasoft_progress));
            seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
            // The boost bar runs from 0 to 4000 and starts at 9, the same as the boostGain
            // default.
            seekBar.setMax(4000);
            seekBar.setOnSeekBarChangeListener(new FreemiumBoundedSeekListener(this, seekBar));
            seekBar.setProgress(9);

            SwitchCompat switchCompat = findViewById(R.id.switch_auto_record);
            // The auto-record switch gets only a touch listener, no checked-change listener.
            switchCompat.setOnTouchListener(new FreemiumTouchListener(this));

            switchCompat = findViewById(R.id.switch_boost);
            switchCompat.setOnCheckedChangeListener(new FreemiumBoostToggleListener(this));

            switchCompat = findViewById(R.id.switch_equalizer);
            switchCompat.setOnCheckedChangeListener(new FreemiumEqualizerToggleListener(this));

            items = new ArrayList<String>();
            items.add("Device mic");
            items.add("Headset mic");
            items.add("Bluetooth mic");

            // The microphone choices are offered through FreemiumDropdownAdapter, and position 0,
            // the device mic, is selected at start.
            microphoneAdapter = new FreemiumDropdownAdapter(this, this, android.R.layout.simple_spinner_item, items);
            microphoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner = findViewById(R.id.spinner_microphone);
            spinner.setAdapter(microphoneAdapter);
            spinner.setOnItemSelectedListener(new FreemiumMicrophoneSpinnerListener(this));
            spinner.setSelection(0);

            ImageButton buttonListen = findViewById(R.id.button_listen);
            // Toggles listening: a press while listening stops, otherwise it checks the record
            // permission, creates the audio objects on the first start, then starts recording,
            // playback and the loop thread.
            buttonListen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listening) {
                        stopListening();
                    } else {
                        boolean permissionToRecordAccepted;
                        // If RECORD_AUDIO is not granted the permission is requested under code
                        // 222 and nothing starts; since onRequestPermissionsResult only calls
                        // super, the user must press again after granting.
                        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.RECORD_AUDIO);
                        permissionToRecordAccepted = (result == PackageManager.PERMISSION_GRANTED);

                        if(!permissionToRecordAccepted){
                            ActivityCompat
                                    .requestPermissions(FreemiumActivity.this, new
                                            String[]{Manifest.permission.RECORD_AUDIO},
                                            222
                                    );
                        } else {
                            // The recorder, track and effects are built only on the first start;
                            // later starts reuse them after stopListening.
                            if (audioRecord == null) {
                                if (listening) {
                                    stopListening();
                                }
                                audioManager.setMode(AudioManager.MODE_NORMAL);
                                // audioBuffer uses the minimum buffer size for mono 16-bit input
                                // at sampleRate, the same size the recorder is given.
                                audioBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                audioBuffer = new byte[audioBufferSize];
                                // The recorder uses the CAMCORDER source with the same mono 16-bit
                                // format the track plays.
                                audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));

                                // On API 23 and above the first built-in microphone found is
                                // preferred; the loop stops at the first match.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                                    for(AudioDeviceInfo device: devices){
                                        int type = device.getType();
                                        if (type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                                            audioRecord.setPreferredDevice(device);
                                            break;
                                        }
                                    }
                                }

                                // The track is created with the recorder's session id, and the
                                // visualizer, equalizer and loudness effect below all attach to
                                // the track's session.
                                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM, audioRecord.getAudioSessionId());
                                audioTrack.setPlaybackRate(sampleRate);

                                try {
                                    // Any exception while setting up the visualizer is ignored,
                                    // and listening continues without it; the largest capture size
                                    // and the highest capture rate are used.
                                    visualizer = new Visualizer(audioTrack.getAudioSessionId());
                                    visualizer.setEnabled(false);
                                    visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                                    visualizer.setDataCaptureListener(new FreemiumVisualizerListener(FreemiumActivity.this), Visualizer.getMaxCaptureRate(), true, false);
                                    visualizer.setEnabled(true);
                                } catch (Exception e) {
                                }

                                // Priority 0 on the track's session; the effect starts enabled
                                // only if the equalizer switch is checked.
                                equalizer = new Equalizer(0, audioTrack.getAudioSessionId());
                                equalizer.setEnabled(((SwitchCompat) findViewById(R.id.switch_equalizer)).isChecked());

                                LinearLayout equalizerLayout = findViewById(R.id.layout_equalizer);
                                // Old band columns are removed first so the band controls are
                                // never added twice.
                                equalizerLayout.removeAllViews();
                                findViewById(R.id.layout_equalizer).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_below_spinner_preset).setVisibility(View.GONE);

                                // The preset spinner is refilled with the equalizer's own preset
                                // names in index order, and FreemiumEqualizerPresetListener
                                // replaces the earlier selection listener.
                                ArrayList<String> presets = new ArrayList<String>();
                                for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                                    presets.add(equalizer.getPresetName(i));
                                }
                                ArrayAdapter<String> adapter = new FreemiumLabelAdapter(FreemiumActivity.this, FreemiumActivity.this, android.R.layout.simple_spinner_item, presets);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Spinner spinner = findViewById(R.id.spinner_preset);
                                spinner.setAdapter(adapter);
                                spinner.setOnItemSelectedListener(new FreemiumEqualizerPresetListener(FreemiumActivity.this));

                                // The band level range bounds every band slider, and sliders work
                                // in offsets from the minimum.
                                final short minEQLevel = equalizer.getBandLevelRange()[0];
                                final short maxEQLevel = equalizer.getBandLevelRange()[1];

                                // Builds one weighted column per band, each holding a vertical
                                // slider and a frequency label.
                                for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                                    LinearLayout column = new LinearLayout(FreemiumActivity.this);
                                    column.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                    column.setOrientation(LinearLayout.VERTICAL);
                                    column.setWeightSum(10);

                                    VerticalSeekBar verticalSeekBar = new VerticalSeekBar(FreemiumActivity.this);
                                    // The view id is the band index i, which lets each slider be
                                    // tied to its band.
                                    verticalSeekBar.setId(i);
                                    verticalSeekBar.setProgressDrawable(ContextCompat.getDrawable(FreemiumActivity.this, R.drawable.ronasoft_progress));
                                    verticalSeekBar.setThumb(ContextCompat.getDrawable(FreemiumActivity.this, R.drawable.thumb_vertical));
                                    verticalSeekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 10));
                                    // For a range of -1500 to 1500 the slider maximum is 3000, and
                                    // a band level of 0 shows as progress 1500.
                                    verticalSeekBar.setMax(maxEQLevel-minEQLevel);
                                    verticalSeekBar.setProgress(equalizer.getBandLevel(i)-minEQLevel);
                                    verticalSeekBar.setOnTouchListener(new FreemiumTouchListener(FreemiumActivity.this));
                                    verticalSeekBar.setOnSeekBarChangeListener(new FreemiumBandLevelListener(FreemiumActivity.this, i, minEQLevel));

                                    TextView textLabel = new TextView(FreemiumActivity.this);
                                    textLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 110));
                                    textLabel.setPadding(0, 0, 0, 5);
                                    textLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                                    // getCenterFreq returns milliHertz, so dividing by 1000 gives
                                    // Hertz; 230 shows as "230" and 3600 as "3.6k" from its first
                                    // two digits.
                                    int centerFreq = equalizer.getCenterFreq(i) / 1000;
                                    String freq = centerFreq + "";
                                    if (centerFreq >= 1000) {
                                        freq = String.valueOf(centerFreq).charAt(0) + "." + String.valueOf(centerFreq).charAt(1) + "k";
                                    }
                                    // 14000 Hz yields "1.4k" from its first two digits, and this
                                    // line rewrites that label to "14k".
                                    if (freq.equals("1.4k"))
                                        freq = "14k";
                                    textLabel.setText(freq);
                                    textLabel.setTextAppearance(FreemiumActivity.this, android.R.style.TextAppearance_Medium);
                                    textLabel.setTextColor(getResources().getColor(android.R.color.white));
                                    textLabel.setTypeface(Typeface.createFromAsset(getAssets(), "lab_grotesque_medium.ttf"));
                                    textLabel.setAllCaps(false);
                                    textLabel.setTextSize(22);

                                    column.addView(verticalSeekBar);
                                    column.addView(textLabel);

                                    equalizerLayout.addView(column);
                                }

                                // Re-selects presetIndex after the band controls exist, through
                                // the new preset listener.
                                spinner.setSelection(presetIndex);

                                // On API 19 and above any previous loudness effect is disabled and
                                // dropped, a new one is attached to the track, and setBoostGain
                                // applies the stored gain to it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    if(null != loudnessEnhancer) {
                                        loudnessEnhancer.setEnabled(false);
                                        loudnessEnhancer = null;
                                    }
                                    loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
                                    loudnessEnhancer.setEnabled(false);
                                    setBoostGain(boostGain);
                                }
                            }
                            // These steps run on every start, whether or not the audio objects
                            // were just created.
                            if (visualizer != null) visualizer.setEnabled(true);
                            audioRecord.startRecording();
                            audioTrack.play();
                            listening = true;
                            ((ImageButton) findViewById(R.id.button_listen)).setImageResource(R.drawable.stop_mark);
                            RippleBackground rippleBackground = findViewById(R.id.content);
                            rippleBackground.startRippleAnimation();
                            // A new thread is made on each start because a Java thread can only be
                            // started once.
                            listenThread = new Thread(new AudioLoopRunnable(FreemiumActivity.this));
                            listenThread.start();
                        }
                    }
                }
            });

            ((SwitchCompat) findViewById(R.id.switch_boost)).setChecked(true);
            ((SwitchCompat) findViewById(R.id.switch_equalizer)).setChecked(true);
            final Typeface namedHeaderFont = Typeface.createFromAsset(getAssets(), "inter_semibold.ttf");
            ((TextView) findViewById(R.id.titleView)).setTypeface(namedHeaderFont);

            // Entries for the upgrade screen's feature list, shown through FeatureAdapter with no
            // dividers.
            ArrayList<FeatureItem> items2 = new ArrayList<>();
            items2.add(new FeatureItem("Get Maximum Boost (5x)", "Hear up to 500% louder.", R.mipmap.ic_amplifier));
            items2.add(new FeatureItem("Use Headset mic", "Use your wired headset's microphone.", R.mipmap.ic_headset_mic));
            items2.add(new FeatureItem("Use Bluetooth mic", "Use your wireless headset's microphone.", R.mipmap.ic_bluetooth));
            items2.add(new FeatureItem("Use Sound Equalizer", "Enhance sound quality for your ears.", R.mipmap.ic_equalizer));
            items2.add(new FeatureItem("Use Sound Recorder", "Record while listening.", R.mipmap.ic_record));
            items2.add(new FeatureItem("No Echo or Delay", "Clear and fast sound transmission.", R.mipmap.ic_hear));

            final Typeface defaultFont = Typeface.createFromAsset(getAssets(), "gordita_medium.ttf");
            ((Button) findViewById(R.id.upgradeButton)).setTypeface(defaultFont);
            ((ListView) findViewById(R.id.list_features)).setAdapter(new FeatureAdapter(FreemiumActivity.this, items2));
            ((ListView) findViewById(R.id.list_features)).setDividerHeight(0);
            // The upgrade button runs FreemiumUpgradeButtonListener, and the close button from
            // here on hides the purchase layout.
            findViewById(R.id.upgradeButton).setOnClickListener(new FreemiumUpgradeButtonListener(FreemiumActivity.this));
            findViewById(R.id.closeButton).setOnClickListener(new PurchaseLayoutHider(FreemiumActivity.this));

            // The billing client is created after all controls so a purchase found during
            // connection can stop listening and open PremiumActivity.
            billingClient = new b.a.a.a.d(null, true, this, this);
            connectBilling();


            // A review flow is requested once per activity instance, with the result handled by
            // FreemiumReviewRequestListener.
            if (reviewManager == null) {
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }
                reviewManager = ReviewManagerFactory.create(context);
                reviewManager.requestReviewFlow().addOnCompleteListener(new FreemiumReviewRequestListener(FreemiumActivity.this));
            }

        }
    }


    /**
     * Opens FreemiumRecordingsActivity when write storage access is granted, otherwise requests
     * read and write storage under code 228 and opens nothing.
     */
    public void onFolderClick(View view) {
        boolean permissionToWriteAccepted;
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionToWriteAccepted = (result == PackageManager.PERMISSION_GRANTED);

        if(!permissionToWriteAccepted){
            ActivityCompat
                    .requestPermissions(this, new
                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            228
                    );
        } else {
            Intent i = new Intent(this, FreemiumRecordingsActivity.class);
            startActivity(i);
        }
    }

    /**
     * Only forwards to super, so no request code here triggers any follow-up action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks stored in-app purchases and passes every one whose b() value contains
     * "premium_version" to handlePurchase; does nothing while billingClient is null.
     */
    public final void restorePurchases() {
        if (null != billingClient) {
            b.a.a.a.c_2 client = billingClient;
            // Only a result code of 0 with a non-null list is examined; any other outcome is
            // ignored.
            Purchase.a_2 result = client.a("inapp");
            if (result.b.a == 0) {
                if (null != result.a) {
                    List<Purchase> purchases = result.a;
                    for (Purchase purchase : purchases) {
                        if (purchase.b().contains("premium_version")) {
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        }
    }

    /**
     * Purchases are checked again each time the activity resumes.
     */
    @Override
    public void onResume(){
        super.onResume();
        restorePurchases();
    }

    @Override
    public void onDestroy() {
        // Listening ends with the screen, and the microphone, track and effects are given back.
        if (listening) stopListening();
        // Each object exists only after listening has started at least once, so each release is
        // guarded by a null check.
        if (visualizer != null) visualizer.release();
        if (equalizer != null) equalizer.release();
        if (loudnessEnhancer != null) loudnessEnhancer.release();
        if (audioTrack != null) audioTrack.release();
        if (audioRecord != null) audioRecord.release();
        super.onDestroy();
    }

    /**
     * Records a completed premium purchase: sets premiumOwned, stores the pro flag, sends the
     * token for an unacknowledged purchase, then opens PremiumActivity.
     */
    public void handlePurchase(Purchase purchase) {
        // A purchaseState of 4 maps to 2 and returns early; any other value, including a missing
        // one read as 1, maps to 1 and continues.
        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) return; // Skip pending purchases

        premiumOwned = true;

        // Storing pro as 1 makes the next onCreate forward straight to PremiumActivity.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FreemiumActivity.this);
        sharedPref.edit().putInt(getString(R.string.pro_key), 1).commit();
        sharedPref.edit().putInt(getString(R.string.pro_key), 1).apply();

        // A missing "acknowledged" value reads as true, so the token is sent only when the
        // purchase explicitly says false.
        if (!purchase.c.optBoolean("acknowledged", true)) {
            b.a.a.a.c_2 client = billingClient;
            String purchaseToken = purchase.a();

            // A null token throws IllegalArgumentException instead of skipping the send.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {

                b.a.a.a.h tokenParams = new b.a.a.a.h();
                tokenParams.a = purchaseToken;

                // The listener shows the success message without checking the result or the
                // returned string.
                b.a.a.a.i tokenListener = new b.a.a.a.i() {
                    @Override
                    public void a(g result, String s) {

                        Toast.makeText(
                                getApplicationContext(),
                                "Full version activated successfully.",
                                Toast.LENGTH_LONG
                        ).show();
                    }



                };
                b.a.a.a.d d = (b.a.a.a.d) client;
                g bR2;
                // When d.b() is false the listener gets p.l and the token at once; the send is not
                // retried.
                if (!d.b()) {
                    bR2 = p.l;
                    tokenListener.a(bR2, tokenParams.a);
                } else {
                    // The send is scheduled with a 30000 ms limit; only a null future triggers the
                    // immediate report with d.e().
                    Future f = d.f(new b.a.a.a.v(d, tokenParams, tokenListener), 30000L, new z(tokenListener, tokenParams), d.c());
                    if (f == null) {
                        bR2 = d.e();
                        tokenListener.a(bR2, tokenParams.a);
                    }
                }
            }
        }
        // Runs for every purchase that is not skipped by the state check, whether or not the token
        // was sent.
        goToPremium();
    }

    /**
     * Handles a subscription purchase: skips non-final states, sets premiumOwned, acknowledges it
     * if needed and opens PremiumActivity; unlike handlePurchase, it does not store the pro flag.
     */
    public void acknowledgePurchase(Purchase purchase) {
        // Same mapping as handlePurchase: a state of 4 becomes 2 and ends the method, anything
        // else becomes 1.
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState != 1) return; // Skip pending purchases

        premiumOwned = true;

        // A missing "acknowledged" value counts as true, so only purchases marked false are
        // acknowledged.
        if (!purchase.c.optBoolean("acknowledged", true)) {
            b.a.a.a.c_2 client = billingClient;
            String purchaseToken = purchase.a();

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {

                b.a.a.a.a_2 ackParams = new b.a.a.a.a_2();
                ackParams.a = purchaseToken;

                b.a.a.a.b_2 ackListener = new b.a.a.a.b_2() {
                    @Override
                    public void a(g result) {

                        Toast.makeText(
                                getApplicationContext(),
                                "Full version activated successfully.",
                                Toast.LENGTH_LONG
                        ).show();
                    }

                };

                // When d.b() is false the result is p.l; an empty token gives p.i, and d.k false
                // gives p.b, each reported to ackListener at once.
                b.a.a.a.d d = (b.a.a.a.d) client;
                g bR;
                if (!d.b()) {
                    bR = p.l;
                    ackListener.a(bR);
                } else if (TextUtils.isEmpty(ackParams.a)) {
                    b.b.a.a.a.a.a_2.f("BillingClient", "Please provide a valid purchase token.");
                    bR = p.i;
                    ackListener.a(bR);
                } else if (!d.k) {
                    bR = p.b;
                    ackListener.a(bR);
                } else {
                    // The acknowledgement runs with a 30000 ms limit; a null future means
                    // scheduling failed and d.e() is reported.
                    Future f = d.f(new b.a.a.a.u(d, ackParams, ackListener), 30000L, new b.a.a.a.t(ackListener), d.c());
                    if (f == null) {
                        bR = d.e();
                        ackListener.a(bR);
                    }
                }
            }
        }
        // Every subscription that passes the state check opens PremiumActivity, even when the
        // acknowledgement failed.
        goToPremium();
    }

    /**
     * Passes each purchase in the list to handlePurchase, but only when billingResult.a is 0 and
     * the list is non-null; any other result is ignored.
     */
    public void z(g billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Stores and applies the loudness gain to the effect; on API levels below 19, or while the
     * effect does not exist yet, the call changes nothing, not even boostGain.
     */
    public void setBoostGain(int gain)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(null != loudnessEnhancer) {
                boostGain = gain;
                // Gains under 10 are set but leave the effect disabled; 1500, for example, is set
                // as the target and enabled only if the boost switch is checked.
                if (boostGain < 10) {
                    loudnessEnhancer.setEnabled(false);
                    loudnessEnhancer.setTargetGain(boostGain);
                } else {
                    loudnessEnhancer.setTargetGain(boostGain);
                    loudnessEnhancer.setEnabled(((SwitchCompat) findViewById(R.id.switch_boost)).isChecked());
                }
            }
        }
    }

    /**
     * Shows the purchase layout, and when premiumOwned is already true goes straight to
     * PremiumActivity instead.
     */
    public void showPurchaseLayout() {
        findViewById(R.id.layout_purchase).setVisibility(View.VISIBLE);
        if (premiumOwned) {
            goToPremium();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keep the volume bar in sync with the stream volume when a key is pressed
        SeekBar volumeSeekBar = findViewById(R.id.seekbar_volume);
        // The raw stream volume fits the bar because its maximum was set to the stream's maximum
        // volume.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keep the volume bar in sync with the stream volume when a key is released
        SeekBar volumeSeekBar = findViewById(R.id.seekbar_volume);
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        return super.onKeyUp(keyCode, event);

    }

    /**
     * Recording is not started here; the press only shows the purchase layout.
     */
    public void onRecordClick(View view) {
        showPurchaseLayout();
    }

    /**
     * Stops recording and playback before opening PremiumActivity; this activity is not finished,
     * and its audio objects are released only in onDestroy.
     */
    public final void goToPremium() {
        if (listening) stopListening();
        startActivity(new Intent(this, PremiumActivity.class));
    }
}
