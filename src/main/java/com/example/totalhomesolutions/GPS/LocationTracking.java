/*
 * Wraps a Google Play services location client for a host screen and passes each coordinate fix
 * back to that screen. The constructor builds and connects the client; onConnected reads the last
 * known fix and starts high-accuracy updates, and both it and onLocationChanged call getLatLng on
 * the host when it is a Login or an ApplyActivity. Separately, getLocation asks for location
 * permission on Android M and later, and once it is granted, checkLocation shows an
 * enable-location dialog if both providers are off and switches Wi-Fi on. The stored context is
 * used for every service lookup, permission check, dialog and callback, and the permission request
 * casts it to Activity.
 */
package com.example.totalhomesolutions.GPS;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.example.totalhomesolutions.Activity.ApplyActivity;
import com.example.totalhomesolutions.Activity.Login.Login;
import com.example.totalhomesolutions.Activity.SignUp.SignUpCustomerCompanyFragment;
import com.example.totalhomesolutions.Library.DialogBox;
import com.example.totalhomesolutions.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationTracking extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener  {
    /**
     * The host screen; it receives fixes only if it is a Login or an ApplyActivity.
     */
    Context context;
    private GoogleApiClient mGoogleApiClient;
    private LocationManager locationManager;
    private LocationRequest mLocationRequest;
    private Location mLocation;
    /**
     * Latest coordinates, overwritten by every fix; both are 0.0 until the first one arrives.
     */
    double latitude,longitude;
    public LocationTracking(Context context) {
        this.context=context;
        mGoogleApiClient = new GoogleApiClient.Builder(this.context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Connecting is asynchronous, so onConnected or onConnectionFailed runs later, not inside
        // the constructor.
        mGoogleApiClient.connect();
    }

    /**
     * The return value comes from a second provider query made after the dialog is shown, not from
     * the first check.
     */
    public boolean checkGPS(){
        if(!isLocationEnabled()){
           View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_enable_location,null);
            DialogBox dialogBox=   new DialogBox(this.context);
            dialogBox.showDialogBinary(view,"LocationTracking");
        }

        return isLocationEnabled();
    }
    public void turnOnWifi(){
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(WIFI_SERVICE);
        // setWifiEnabled is only called when Wi-Fi is reported off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
    public boolean isLocationEnabled() {
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: GPS off but network location on still gives true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With neither fine nor coarse permission granted, nothing starts and nothing is reported;
        // coarse alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
        // getLastLocation gives null when no fix is cached, which leads to the toast branch below.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLocation == null) {
            startLocationUpdates();
        }
        if (mLocation != null) {
            latitude=mLocation.getLatitude();
            longitude=mLocation.getLongitude();
            if (this.context instanceof  Login){
                ((Login) this.context).getLatLng(latitude,longitude);
            }
            if (this.context instanceof  ApplyActivity){
                ((ApplyActivity) this.context).getLatLng(latitude,longitude);
            }
            Bundle bundle1=new Bundle();
            bundle1.putString("latlng","From Activity");
            new SignUpCustomerCompanyFragment().setArguments(bundle1);
        } else {
            // Updates requested above can still deliver a fix later through onLocationChanged.
            Toast.makeText(this.context, "Location not Detected", Toast.LENGTH_SHORT).show();

        }
    }
    private void startLocationUpdates() {

        // The request is rebuilt on every call; the interval values are in milliseconds, so fixes
        // are asked for every 2 ms at high accuracy.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2)
                .setFastestInterval(2);
        // Without either permission it returns silently and no updates are registered.
        if (ActivityCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);

    }

    /** Ends the updates and the client; the screen that made this tracker calls it when destroyed. */
    public void stopLocationUpdates() {
        // Updates are removed only while connected, because the fused API needs a connected
        // client; disconnect runs in either case.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads to onConnected again, which re-registers the updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each delivered fix updates the fields first, then goes to the host by the same type
        // checks as onConnected.
        latitude=location.getLatitude();
        longitude=location.getLongitude();
        if (this.context instanceof  Login){
            ((Login) this.context).getLatLng(latitude,longitude);
        }
        if (this.context instanceof  ApplyActivity){
            ((ApplyActivity) this.context).getLatLng(latitude,longitude);
        }
    }



    public void getLocation() {
        // Below Android M the whole body is skipped, so checkLocation does not run from here on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    this.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Only fine location is requested, with request code 1, which
                // onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                checkLocation();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, or a denial, falls through to asking again with the same
                // code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    checkLocation();
                }
                else {
                    ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        }
    }

    public void checkLocation(){
       // The result of checkGPS is ignored, so Wi-Fi is turned on whether location is enabled or
       // not.
       checkGPS();
        turnOnWifi();
    }


}
