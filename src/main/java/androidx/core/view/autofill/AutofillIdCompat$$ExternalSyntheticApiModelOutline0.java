/*
 * Static helpers that construct Android platform objects for ad selection, custom audiences,
 * attribution source registration and accessibility touch delegation, plus one that sets an
 * editor's accepted content MIME types. The class holds no fields, so calls share no state and can
 * run in any order; each one forwards its arguments straight to a platform constructor or field.
 */
package androidx.core.view.autofill;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.List;
import java.util.Map;

public final class AutofillIdCompat$$ExternalSyntheticApiModelOutline0 {
    /**
     * Each call returns a fresh builder, so callers configure it and build without affecting other
     * callers.
     */
    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * Both arguments are forwarded unchanged in the order given.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static CustomAudience.Builder createCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static LeaveCustomAudienceRequest.Builder createLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * The raw List type means element types are not checked here.
     */
    public static WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    /**
     * The raw Map is passed through unchecked.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * A plain field write: it replaces any earlier array, and the assignment itself accepts null.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    // Intentionally empty.
    public static void emptyCall() {
    }
}
