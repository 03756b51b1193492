package com.example.totalhomesolutions.Activity.Login;

import androidx.appcompat.app.AppCompatActivity;

public class Login extends AppCompatActivity {
    public void getLatLng(double lat, double lng) {
    }
}
