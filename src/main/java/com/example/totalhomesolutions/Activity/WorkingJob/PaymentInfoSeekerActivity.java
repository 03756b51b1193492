package com.example.totalhomesolutions.Activity.WorkingJob;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentInfoSeekerActivity extends AppCompatActivity {
}
