package com.miromex.MetalDetector.Detectmagnetic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the splash layout for _splashTime ms, then opens Drawer.
 */
public class Splash extends AppCompatActivity{

    private Thread splashThread;
    public int touch=0;

    protected int _splashTime =3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        /** Creating thread to sleep _splashTime ms and then
         * open the Drawer activity
         * */

        splashThread = new Thread() {

            @Override
            public void run() {

                try {
                    // Wait given period of time
                    sleep(_splashTime);


                } catch (Exception ex) {
                    // Interrupted early; continue to the next screen anyway
                } finally {
                    // Kill current activity and jump to Drawer, unless the user has backed out
                    if (!isFinishing()) {
                    finish();
                    Intent it = new Intent(getApplicationContext(),Drawer.class );
                    startActivity(it);
                    }
                }
            }
        };
        splashThread.start();
    }
}
