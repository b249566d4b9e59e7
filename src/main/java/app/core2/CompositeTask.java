package app.core2;

import android.content.Context;
import android.location.Address;
import android.util.Log;
import config.ModuleSet;
import geocoding.GeocodeResultListener;
import geocoding.PlacemarkGeocodeListener;
import java.io.File;
import java.util.List;
import io.flutter.plugin.common.MethodChannel;
import pipeline.PipelineStep;

/**
 * kind 12: the recovery step that checks the app's base APK still exists (first = Context,
 * second = the path history); kind 13: answers placemarkFromAddress (first = the result,
 * second = the address).
 */
public final class CompositeTask implements PipelineStep, GeocodeResultListener {
    public final Object first;
    public final Object second;

    public CompositeTask(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** A missing base APK can't be recovered by retrying; it is logged with the recorded paths. */
    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        String sourceDir = ((Context) first).getApplicationInfo().sourceDir;
        if (!new File(sourceDir).exists()) {
            Log.w("SoLoader", "Base apk does not exist: " + sourceDir + "; recorded paths: " + ((ModuleSet) second).paths);
        }
        return false;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        MethodChannel.Result result = (MethodChannel.Result) first;
        if (addresses == null || addresses.isEmpty()) {
            result.error("NOT_FOUND", "No coordinates found for '" + second + "'", null);
            return;
        }
        result.success(PlacemarkGeocodeListener.toPlacemarks(addresses));
    }

    @Override
    public void onError(String errorMessage) {
        ((MethodChannel.Result) first).error("IO_ERROR", errorMessage, null);
    }
}
