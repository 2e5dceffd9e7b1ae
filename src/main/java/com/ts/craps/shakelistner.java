/*
 * Watches the first accelerometer and calls the registered OnShakeListener when the summed change
 * in x, y and z, scaled by the time between samples, goes over a threshold. The constructor
 * registers right away through resume. pause unregisters and resume registers again, so the two
 * should follow the host's lifecycle. A sample less than 90 ms after the last accepted one is
 * ignored.
 */
package com.ts.craps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class shakelistner implements SensorEventListener {
	
	public interface OnShakeListener {
		public abstract void onShake();
	}
	
	private SensorManager sensorManager;
	private OnShakeListener mShakeListener;
	
	private List<Sensor> sensors;
	 
    private Context mContext; 
    
    private Sensor sensor;

    /**
     * With lastUpdate at -1, the first sample passes the 90 ms check. Its diffTime is the whole
     * clock value, so its force comes out near zero.
     */
    private long lastUpdate = -1; 
    private long currentTime = -1;
    private float last_x, last_y, last_z;
    
	private static final int DATA_X = 0;
	  private static final int DATA_Y = 1;
	  private static final int DATA_Z = 2;
	  private static final int FORCE_THRESHOLD = 600;
	  
	  private float current_x, current_y, current_z, currenForce;
	  
	 public shakelistner(Context context){
		 mContext = context;
		 resume();
	 }

	 public void setOnShakeListener(OnShakeListener listener){
		 mShakeListener = listener;
	 }
	 
	 public void resume(){
		 sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
	     // Takes the first accelerometer found. If there is none, sensor stays null and no
	     // listener is registered.
	     sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	     if (sensors.size() >0){	    	 
	    	 sensor = sensors.get(0);
	     	}
	     if (sensor != null) {
	    	 sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	     }

	 }
	 
	 public void pause(){
		 // Unregisters only when a sensor was found, which matches the condition in resume.
		 if (sensor != null)
		   sensorManager.unregisterListener(this);
	 }
	 
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		 if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
		    float[] values = event.values;
		    if (values.length >= 3){
	     		currentTime = System.currentTimeMillis();
	     		
	            if ((currentTime - lastUpdate) > 90) {
	              long diffTime = (currentTime - lastUpdate);
	              lastUpdate = currentTime;
	      
	              current_x = values[DATA_X];
	              current_y = values[DATA_Y];
	              current_z = values[DATA_Z];
	              // Example: the sum of the axes goes from 9.8 to 17.0 over 100 ms, so 7.2 / 100 *
	              // 10000 = 720, which is above 600 and fires onShake.
	              currenForce = Math.abs(current_x+current_y+current_z - last_x - last_y - last_z) / diffTime * 10000;
	              if (currenForce > FORCE_THRESHOLD) {
	              
	  				if(mShakeListener != null){
	  					mShakeListener.onShake();
	  				}
	              }
	              // The baseline is updated only on accepted samples, so the next change is
	              // measured from this reading.
	              last_x = current_x;
	              last_y = current_y;
	              last_z = current_z;
	            }
		    }
			
		    
}
}
