/*
 * Turns the magnetometer into a metal-detector screen. Each magnetic-field event is reduced to its
 * magnitude, which is plotted on a scrolling line chart, shown as numbers and a progress bar, and
 * used to pick a beep rate. A self-rescheduling Runnable on the main-thread Handler toggles a
 * SoundPool beep every handler_delay ms. onSensorChanged changes that delay and the playback rate
 * when the magnitude enters a new band, and four latch flags make the task get reposted only on a
 * band change. The speaker and vibration icons set flags that the Runnable and the sensor callback
 * read.
 */
package com.miromex.MetalDetector.Detectmagnetic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

public class MainActivity  extends AppCompatActivity  implements SensorEventListener,
        OnChartValueSelectedListener,SoundPool.OnLoadCompleteListener{

    private SensorManager sensorManager;
    /**
     * Counts sensor events so that the number, bar and vibration are refreshed only on every sixth
     * event, while the chart and beep react to every event.
     */
    int counter=0;
    Vibrator vibrator;
    ImageView vib_image;
    TextView x_value,y_value,z_value,metal_value;
    private LineChart mChart;
    RoundCornerProgressBar round_progress;
    SoundPool soundPool;
    /**
     * Milliseconds between Runnable ticks. A beep starts on one tick and is stopped on the next,
     * so a full beep cycle lasts twice this value.
     */
    int handler_delay=1000;
    Handler handler;
    Runnable runnable;
    MediaPlayer mediaPlayer;
    int[] beep = new int[]{R.raw.beep};
    int sound_counter=0;
    int sound_id=0;
    int stream_id=0;
    /**
     * SoundPool playback rate, which SoundPool accepts from 0.5 to 2.0. The bands set it to 0.5,
     * 1.0, 1.6 or 2.0, so stronger fields beep higher and faster.
     */
    double sound_speed=.5;
    int ut_range=0;
    /**
     * Latch flags for the four magnitude bands (up to 70, 70 to 90, 90 to 100, above 100). At most
     * one is true after any band branch runs. The Handler is rescheduled only when the band's own
     * flag is false, so the fast sensor stream does not reset the timer on every event.
     */
    boolean check_range=false;
    boolean check_range_two=false;
    boolean check_range_three=false;
    boolean check_range_four=false;
    boolean handler_off=false;
    /**
     * Alternates on each tick: when true the tick starts a beep, and when false it stops the
     * current stream.
     */
    boolean play_next=false;
    /**
     * True means muted. The Runnable keeps rescheduling itself while muted but neither plays nor
     * stops a beep.
     */
    boolean check_sound=false;
    /**
     * Set when the user taps the vibration icon while a strong field is shown. It suppresses
     * vibration until the magnitude falls below 170, which clears it.
     */
    boolean check_vib=false;
    ImageView speaker_btn;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


            speaker_btn=findViewById(R.id.speaker_btn);

        // Only one stream at a time, and it is routed to the music stream, so the media volume
        // keys control it.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The load is asynchronous. The returned id is what the Runnable plays, and play calls
        // made before loading finishes produce no sound.
        sound_id= soundPool.load(this, R.raw.beep, 1);
        // Set a sound loaded complete listener on the sound pool.
        soundPool.setOnLoadCompleteListener(this);

        round_progress = findViewById(R.id.round_progress);
        round_progress.setMax(200);
        metal_value=findViewById(R.id.metal_value);
        vib_image=findViewById(R.id.vib_image);

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, beep[0]);
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //Initialize the Handler
        handler = new Handler();
        // Alternates between playing and stopping the beep, rescheduling itself every handler_delay ms
        runnable=new Runnable() {
@Override
public void run() {
        if(!check_sound){
                if (play_next){
                // Loop count 0 plays the clip once, at sound_speed. The stream id is kept so the
                // next tick and onDestroy can stop exactly this stream.
                stream_id=soundPool.play(sound_id, 1,1, 1, 0, (float) sound_speed);
                play_next=false;
                }
                else if (play_next==false){
                        soundPool.stop(stream_id);
                    play_next=true;
                }
        }
                // Reschedules itself. Every rate change and resume removes the pending post before
                // posting again, so only one chain of this task runs.
                handler.postDelayed(this, handler_delay);
        }
        };
// Start the initial runnable task by posting through the handler
        handler.postDelayed(runnable, 0);


        // Check whether this device has a Magnetic Field Sensor
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                // The dialog only informs the user. Setup still continues afterwards, so the chart
                // and buttons are built either way.
                String message = "Your Phone Does Not Have A Magnetic Field Sensor, Please Check On Another Phone With Builtin Magnetic Sensor";

                Log.d("MainActivity",message);

                Dialog dialog = new Dialog(this);

                dialog.setContentView(R.layout.alert_dialog);
                dialog.setTitle("Sensor Info.");
                dialog.show();

        }


        x_value=findViewById(R.id.x_value);
        y_value=findViewById(R.id.y_value);
        z_value=findViewById(R.id.z_value);

        // Line Chart
        mChart = findViewById(R.id.chart1);
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(true);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        // set an alternative background color
        mChart.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.color_graph_background));
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        // add empty data
        mChart.setData(data);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(Color.WHITE);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        // Matches the 200 cap applied in onSensorChanged and the progress bar maximum, so all
        // three share one 0 to 200 scale.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        speaker_btn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    // Each tap flips between muted and unmuted and swaps the icon so it shows the new state.
    if(check_sound==false){
        check_sound=true;
        speaker_btn.setImageResource(R.drawable.sound_off);

    }
    else if(check_sound){
        check_sound=false;
        speaker_btn.setImageResource(R.drawable.sound_on);

    }
}
        });

        vib_image.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    // This only silences the current strong-field episode. onSensorChanged clears the flag once
    // the field drops below 170.
    check_vib=true;
}
        });



        }

@Override
public void onSensorChanged(SensorEvent event) {

        if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD)
        {
        final float x,y,z;
        x=event.values[0];
        y=event.values[1];
        z=event.values[2];
        // Field strength in microtesla regardless of phone orientation. For example, x=30, y=40,
        // z=0 gives 50, which falls in the slowest beep band (1000 ms ticks, rate 0.5) and the
        // green bar colour (40 to 70).
        float only_value= (float) Math.sqrt(x*x+y*y+z*z);

        x_value.setText(String.valueOf((int)x));
        y_value.setText(String.valueOf((int)y));
        z_value.setText(String.valueOf((int)z));

        // Clamps the plotted value to the chart's 200 ceiling so large readings draw as a flat top
        // instead of leaving the visible axis.
        if(only_value>200.0){
        addEntry(200);
        }
        else if(only_value<=200.0){

                addEntry(only_value);
        }

        if (only_value<=70.0){
                if(!check_range){
                        check_range_two=false;
                        check_range_three=false;
                        check_range_four=false;

                        sound_speed=.5;
                        handler.removeCallbacks(runnable);
                        handler_delay=1000;
                        // Unlike the other bands, this first tick is delayed by a full second, so
                        // dropping to a weak field is not marked by an immediate extra beep.
                        handler.postDelayed(runnable, 1000L);
                        check_range=true;
                }

        }

        if ((only_value>70.0)&&(only_value<=90.0)){
                if(!check_range_two){
                        check_range=false;
                        check_range_three=false;
                        check_range_four=false;

                        sound_speed=1.0;
                        handler.removeCallbacks(runnable);
                        handler_delay=500;
                        // Posting with zero delay makes the new, faster rate audible at once
                        // instead of after the old, longer delay.
                        handler.postDelayed(runnable, 0L);
                        check_range_two=true;
                }

        }

        if ((only_value>90.0)&&(only_value<=100.0)){
                if(!check_range_three){
                        check_range=false;
                        check_range_two=false;
                        check_range_four=false;

                        sound_speed=1.6;
                        handler.removeCallbacks(runnable);
                        handler_delay=150;
                        handler.postDelayed(runnable, 0L);
                        check_range_three=true;
                }

        }

        if ((only_value>100.0)){
                if(!check_range_four){
                        check_range=false;
                        check_range_two=false;
                        check_range_three=false;

                        sound_speed=2.0;
                        handler.removeCallbacks(runnable);
                        handler_delay=70;
                        handler.postDelayed(runnable, 0L);
                        check_range_four=true;
                }

        }

        counter++;
                sound_counter++;
        // With SENSOR_DELAY_FASTEST this throttles text and bar updates so the number stays
        // readable.
        if (counter>=6){
        // Readings of 1000 or more leave the number, bar colour, bar and vibration state unchanged
        // for this round. The counter is still reset, so the next check comes six events later.
        if (only_value<1000.0){
                metal_value.setText(String.valueOf((int)only_value));

                if ((only_value>0.0)&&(only_value<=30.0)){
                round_progress.setProgressColor(Color.parseColor("#2799e5"));
                }
        if ((only_value>30.0)&&(only_value<=40.0)){
                round_progress.setProgressColor(Color.parseColor("#26e5af"));
        }

        if ((only_value>40.0)&&(only_value<=70.0)){
                round_progress.setProgressColor(Color.parseColor("#0eea20"));
        }

        if ((only_value>70.0)&&(only_value<=90.0)){
                round_progress.setProgressColor(Color.parseColor("#ea0e9d"));
        }
        if ((only_value>90.0)){
                round_progress.setProgressColor(Color.parseColor("#ed0000"));
                }

        // While the field stays at or above 170, the phone vibrates for 500 ms on every sixth
        // event, unless the user has tapped the icon, which hides it instead.
        if(only_value>=170.0){

                vib_image.setVisibility(View.VISIBLE);
                if(check_vib==false){
                        vibrator=(Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                }
                else if(check_vib){
                        vib_image.setVisibility(View.GONE);
                }
        }
        if (only_value<170.0){

                vib_image.setVisibility(View.GONE);
                check_vib=false;
        }
        // Values above the bar maximum of 200 are passed unclamped, so they rely on the bar itself
        // to cap the display.
        round_progress.setProgress((only_value));
        }

        counter=0;
        }
        }
        }

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

@Override
protected void onResume() {
        super.onResume();
        // Listening and beeping only between resume and pause keeps the sensor and the beep off
        // while in the background.
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_FASTEST );
        // Removing any pending post first keeps a single chain of the beep task running after
        // resume.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);

        }
@Override
protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        handler.removeCallbacks(runnable);

        }

        private void addEntry(float value) {

        LineData data = mChart.getData();

        if (data != null) {

        // Every entry goes into data set 0, which is created on the first call because onCreate
        // installs an empty LineData.
        ILineDataSet set = data.getDataSetByIndex(0);

        if (set == null) {
        set = createSet();
        data.addDataSet(set);
        }

        // The x value is the set's current entry count, so points are numbered 0, 1, 2 and so on.
        // Entries are only ever appended, so the data set keeps growing for the life of the
        // activity.
        data.addEntry(new Entry(set.getEntryCount(), value), 0);
        data.notifyDataChanged();

        // let the chart know it's data has changed
        mChart.notifyDataSetChanged();

        // limit the number of visible entries
        mChart.setVisibleXRangeMaximum(1000f);

        // move to the latest entry
        mChart.moveViewToX(data.getEntryCount());


        }
        }

        private LineDataSet createSet() {

        // The label becomes the legend text, so it doubles as the unit note for the Y axis.
        LineDataSet set = new LineDataSet(null, "1μ = 10mG");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setDrawFilled(true);
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        // Out of 255, so the area under the line is drawn at roughly a quarter opacity in the same
        // blue as the line.
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        return set;

        }

@Override
public void onValueSelected(Entry e, Highlight h) {

        }

@Override
public void onNothingSelected() {

        }

@Override
protected void onDestroy() {
        super.onDestroy();
        // Stops the last played stream before release, and removing callbacks afterwards keeps the
        // Runnable from calling play on the released pool.
        soundPool.stop(stream_id);
        soundPool.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        handler.removeCallbacks(runnable);
        }

@Override
public void onBackPressed() {
        super.onBackPressed();
        // Silences the beep immediately on back, before onPause runs, by stopping the current
        // stream and cancelling the pending tick.
        soundPool.stop(stream_id);
        handler.removeCallbacks(runnable);
        }

@Override
public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        }
        }
