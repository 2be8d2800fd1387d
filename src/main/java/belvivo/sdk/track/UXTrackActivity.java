/*
 * Activity base that reports its lifecycle to Tracker: it registers on create, resumes and pauses
 * with each foreground change and unregisters on destroy, each time after the superclass call.
 * provideTrackMap returns null unless a subclass overrides it.
 */
package belvivo.sdk.track;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class UXTrackActivity extends AppCompatActivity implements TrackProvider {
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Tracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tracker.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracker.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.resume(this);
    }

    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }
}
