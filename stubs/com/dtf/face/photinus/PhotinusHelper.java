package com.dtf.face.photinus;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONObject;
import com.dtf.face.network.APICallback;

/**
 * Stands in for the light-sensor side of photinus (the helper the native algorithm drives): it
 * listens to the device's light sensor while it lives. ˑ tells whether a reading came, ˋ and ˎ
 * give the last lux value and accuracy, and ˊ answers a photinus step with the reading and the
 * camera's exposure as JSON.
 */
public class PhotinusHelper implements SensorEventListener {
    public final SensorManager sensors;
    public boolean hasReading;
    public float lux;
    public int accuracy;

    public PhotinusHelper(Context context) {
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean ˑ() {
        return hasReading;
    }

    public Object ˋ() {
        return lux;
    }

    public Object ˎ() {
        return accuracy;
    }

    public void ˉ() {
        sensors.unregisterListener(this);
    }

    public void ˊ(Camera camera, APICallback<String> callback) {
        if (camera == null) {
            callback.onError("Z1020", "no camera", "");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("light-sensor", lux);
        result.put("accuracy", accuracy);
        result.put("exposure", camera.getParameters().getExposureCompensation());
        callback.onSuccess(result.toJSONString());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lux = event.values[0];
        hasReading = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
    }
}
