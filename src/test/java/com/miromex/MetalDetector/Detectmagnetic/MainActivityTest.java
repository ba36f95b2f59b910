/*
 * Drives MainActivity under Robolectric with a shadow magnetic sensor: send feeds fake readings to
 * whatever listeners the activity registered, and idle advances the main looper so posted beep
 * callbacks run. Each test then reads views, the activity's public fields (sound_speed,
 * handler_delay, soundPool, handler, runnable) or shadows of the vibrator and dialogs. The sensor
 * has to be added before launch, since the no-sensor test shows the check happens during setup. By
 * these tests, the readout, bar and vibration follow every sixth reading, while the beep rate
 * follows each one.
 */
package com.miromex.MetalDetector.Detectmagnetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Runs before each test, so every launch finds a magnetic-field sensor; the no-sensor test
     * removes it again before launching.
     */
    @Before
    public void addMagneticSensor() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(sensor);
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends the reading count times to the registered listeners. */
    private void send(float x, float y, int count) {
        ShadowSensorManager shadow = shadowOf(sensorManager);
        for (int i = 0; i < count; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[] {x, y, 0f}).build());
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Moves the paused main looper's clock forward, running any callbacks posted within that span,
     * such as the beep loop.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void readingShowsAxesChartAndEverySixthTheFieldAndBar() {
        MainActivity activity = launch();
        RoundCornerProgressBar bar = activity.findViewById(R.id.round_progress);
        LineChart chart = activity.findViewById(R.id.chart1);
        // Five readings: the axes and chart follow each one, but the field text stays empty until
        // the sixth.
        send(30f, 40f, 5);
        assertEquals("30", text(activity, R.id.x_value));
        assertEquals("40", text(activity, R.id.y_value));
        assertEquals("0", text(activity, R.id.z_value));
        assertEquals(5, chart.getData().getEntryCount());
        assertEquals("", text(activity, R.id.metal_value));

        send(30f, 40f, 1);
        // The sixth reading, sqrt(30² + 40² + 0²) = 50, sets the text and bar progress to 50, a
        // magnitude that is shown in green.
        assertEquals("50", text(activity, R.id.metal_value));
        assertEquals(50f, bar.getProgress(), 0f);
        assertEquals(Color.parseColor("#0eea20"), bar.getProgressColor());

        send(300f, 0f, 1);
        // The seventh chart entry, at index 6, holds 200 for a magnitude of 300, so the charted
        // value is not always the raw magnitude.
        assertEquals(200f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
    }

    @Test
    public void eachBandSetsItsBeepRateAndTheLooperPlaysIt() {
        MainActivity activity = launch();
        // Each row is magnitude, expected sound_speed and expected handler_delay; one reading per
        // row is enough, so the beep rate follows every reading, not every sixth.
        float[][] bands = {{50f, 0.5f, 1000f}, {80f, 1.0f, 500f}, {95f, 1.6f, 150f}, {150f, 2.0f, 70f}};
        for (float[] band : bands) {
            send(band[0], 0f, 1);
            assertEquals(band[1], activity.sound_speed, 0.0001);
            assertEquals((int) band[2], activity.handler_delay);
        }
        // 200 ms of looper time is more than the 70 ms delay left by the last band, so the beep
        // must have played by then.
        idle(200);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.beep));
    }

    @Test
    public void bandEdgesBelongToTheLowerBand() {
        MainActivity activity = launch();
        // 90 gives 1.0 as 80 does, 100 gives 1.6 as 95 does, and 70 gives 0.5 as 50 does: each
        // edge value takes the lower band's rate.
        float[][] edges = {{90f, 1.0f}, {100f, 1.6f}, {70f, 0.5f}};
        for (float[] edge : edges) {
            send(edge[0], 0f, 1);
            assertEquals(edge[1], activity.sound_speed, 0.0001);
        }
    }

    @Test
    public void speakerButtonMutesAndUnmutesTheBeep() {
        MainActivity activity = launch();
        ImageView speaker = activity.findViewById(R.id.speaker_btn);
        send(150f, 0f, 1);
        speaker.performClick();
        // Muted for 500 ms, over seven 70 ms periods of the 150 band, and still no beep was
        // played.
        idle(500);
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.beep));
        assertEquals(R.drawable.sound_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        speaker.performClick();
        idle(200);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.beep));
        assertEquals(R.drawable.sound_on, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void strongFieldVibratesUntilTheIconIsTappedAndRearmsBelow170() {
        MainActivity activity = launch();
        View icon = activity.findViewById(R.id.vib_image);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Six readings, so one lands on the sixth-reading update; 170 is enough to show the icon
        // and vibrate for 500 ms.
        send(170f, 0f, 6);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // Lets the 500 ms vibration run out before the tap, so isVibrating can only be true again
        // if a new vibration starts.
        idle(600);
        icon.performClick();
        send(170f, 0f, 6);
        assertEquals(View.GONE, icon.getVisibility());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Six readings at 100 rearm the alert, so the next six at 170 show the icon and vibrate
        // again.
        send(100f, 0f, 6);
        send(170f, 0f, 6);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void readingOf1000OrMoreLeavesTheDisplayAsItWas() {
        MainActivity activity = launch();
        RoundCornerProgressBar bar = activity.findViewById(R.id.round_progress);
        // The sixth reading at 30, 40 shows 50; six readings at 1000 then change neither the text
        // nor the bar.
        send(30f, 40f, 6);
        send(1000f, 0f, 6);
        assertEquals("50", text(activity, R.id.metal_value));
        assertEquals(50f, bar.getProgress(), 0f);
    }

    @Test
    public void withoutSensorShowsTheSensorInfoDialog() {
        shadowOf(sensorManager).removeSensor(sensor);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sensor Info.", shadowOf(dialog).getTitle());
        // The message is the first child of the dialog's content view, compared with the no_sensor
        // string.
        TextView message = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals(dialog.getContext().getString(R.string.no_sensor), message.getText().toString());
    }

    @Test
    public void listensAndBeepsBetweenResumeAndPauseAndBackStopsTheBeep() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // After setup (create, start, resume) the activity listens; pause unregisters it and drops
        // the pending beep callback, resume posts it again, and back press drops it.
        assertTrue(shadowOf(sensorManager).hasListener(activity, sensor));
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        assertFalse(activity.handler.hasCallbacks(activity.runnable));
        controller.resume();
        assertTrue(activity.handler.hasCallbacks(activity.runnable));
        activity.onBackPressed();
        assertFalse(activity.handler.hasCallbacks(activity.runnable));
    }
}
