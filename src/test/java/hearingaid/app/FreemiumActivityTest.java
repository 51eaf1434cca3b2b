package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import com.hearingenhancement.hearingenhancer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreemiumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FreemiumActivity start() {
        return Robolectric.buildActivity(FreemiumActivity.class).setup().get();
    }

    // The screens an activity started, leaving out its permission requests.
    static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    @Test
    public void launcherOpensFreeScreenWithControlsWired() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FreemiumActivity.class.getName(), launch.getComponent().getClassName());
        FreemiumActivity activity = start();
        assertEquals(List.of(), startedScreens(activity));
        AudioManager audioManager = (AudioManager) app.getSystemService(AudioManager.class);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max / 2, ((SeekBar) activity.findViewById(R.id.seekbar_volume)).getProgress());
        assertEquals(max / 2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(9, ((SeekBar) activity.findViewById(R.id.seekbar_boost)).getProgress());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_boost)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_equalizer)).isChecked());
        assertEquals(10, ((Spinner) activity.findViewById(R.id.spinner_preset)).getCount());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_microphone)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_purchase).getVisibility());
        assertNotNull(activity.billingClient);
        assertNotNull(activity.reviewManager);
    }
}
