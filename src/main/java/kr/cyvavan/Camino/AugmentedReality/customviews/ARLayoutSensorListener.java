/*
 * Turns sensor events into a smoothed heading and pitch for the AR layout, sharing all state
 * through the layout's fields. Magnetic-field and orientation events only store their values.
 * Accelerometer events drive the update: in portrait the stored orientation values (rotation)
 * supply azimuth, roll and pitch, and otherwise orientationAngles supply azimuth while
 * ARLayout.updateGravity supplies pitch. After every event, once both accelerometer and
 * magnetometer readings exist, orientationAngles is recomputed, so the next landscape update uses
 * it. The value -1000 in lastAzimuth or lastPitch means no earlier value to smooth from.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class ARLayoutSensorListener implements SensorEventListener {

    /**
     * Smoothed roll, kept only here; it is added to the azimuth passed to updateLayout in
     * portrait.
     */
    private float prevRoll;

    /**
     * Divisor for the smoothing step new = current + (previous - current) / 1.02, which keeps
     * about 98% of the gap to the previous value. Readings therefore move slowly toward new input.
     */
    private final float smoothing = 1.02f;


    final ARLayout layout;

    ARLayoutSensorListener(ARLayout layout) {
        this.layout = layout;

        this.prevRoll = 0;

    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public final void onSensorChanged(SensorEvent event) {

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:


                if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {


                    // Without rotation data nothing is updated here, and only the redraw below is
                    // requested.
                    if (layout.rotation != null) {
                        if (layout.lastAzimuth == -1000)
                        {
                            prevRoll = layout.rotation[2]; // first one just updates both
                            layout.lastAzimuth = layout.rotation[0];
                        }
                        else
                        {

                            float diff = layout.lastAzimuth - layout.rotation[0];
                            float rdiff = prevRoll - layout.rotation[2];
                            // Wrap-around: previous 350 and current 10 give diff 340, which
                            // becomes -20, so the result is 10 - 19.6 = -9.6. The result is not
                            // folded back into 0..360.
                            if (Math.abs(diff) > 180)
                            {
                                if (diff > 0) diff -= 360;
                                else diff += 360;
                            }

                            // Example: previous 100 and current 90 give 90 + 10 / 1.02 ≈ 99.8.
                            layout.lastAzimuth = layout.rotation[0] + (diff / smoothing);
                            prevRoll = layout.rotation[2] + (rdiff / smoothing);
                        }

                        // Example: rotation[1] = -45 and roll 0 give (-45 + 90 + 0) / 9 = 5. An
                        // upright device at -90 gives 0.
                        float pitch = layout.rotation[1] + 90 + Math.abs(layout.rotation[2]);
                        pitch /= 9;

                        if (layout.lastPitch == -1000)
                            layout.lastPitch = (pitch);
                        else
                        {
                            float diff = layout.lastPitch - pitch;
                            layout.lastPitch = pitch + (diff / smoothing);
                        }

                        // In portrait the heading passed on is the azimuth plus the smoothed roll.
                        ARLayout.updateLayout(layout, layout.lastAzimuth + prevRoll, layout.lastPitch, layout.currentLocation);
                    }
                }
                else
                {

                    // Cloned because the framework may reuse a SensorEvent's values array for
                    // later events.
                    layout.accelerometer = event.values.clone();

                    if (layout.orientationAngles != null)
                    {

                        if (layout.lastAzimuth == -1000)
                            layout.lastAzimuth = (layout.orientationAngles[0]);
                        else
                        {
                            float diff = layout.lastAzimuth - layout.orientationAngles[0];
                            if (Math.abs(diff) > 180)
                            {
                                if (diff > 0) diff -= 360;
                                else diff += 360;
                            }

                            layout.lastAzimuth = layout.orientationAngles[0] + (diff / smoothing);
                        }


                        // Unlike the azimuth, this pitch is stored without smoothing.
                        float pitch = (float) ARLayout.updateGravity(layout, event);

                        layout.lastPitch = pitch;

                        // Here a fixed 90 is added to the azimuth instead of the roll.
                        ARLayout.updateLayout(layout, layout.lastAzimuth + 90, layout.lastPitch, layout.currentLocation);
                    }

                }



                // A redraw is requested for every accelerometer event, in either branch.
                layout.postInvalidate();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:

                layout.magnetometer = event.values.clone();
                break;
            case Sensor.TYPE_ORIENTATION:

                layout.orientationMode = ARLayout.getOrientationMode(event);

                layout.rotation = event.values.clone();

                break;


        }
        // This runs after an event of any type, not only after accelerometer events.
        if (layout.accelerometer != null && layout.magnetometer != null) {

            // The null argument skips the inclination matrix.
            SensorManager.getRotationMatrix(
                    layout.rotationMatrix,
                    null,
                    layout.accelerometer,
                    layout.magnetometer);

            SensorManager.getOrientation(layout.rotationMatrix, layout.orientationAngles);

            // getOrientation gives radians. The int cast truncates the degrees, and negatives are
            // shifted into 0..360. For example, -0.5 rad becomes -28.6, then -28, then 332.
            layout.orientationAngles[0] = (int) (Math.toDegrees(layout.orientationAngles[0]));
            if (layout.orientationAngles[0] < 0)
                layout.orientationAngles[0] += 360;
        }
    }
}
