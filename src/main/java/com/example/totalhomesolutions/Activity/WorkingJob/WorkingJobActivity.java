package com.example.totalhomesolutions.Activity.WorkingJob;

import androidx.appcompat.app.AppCompatActivity;

public class WorkingJobActivity extends AppCompatActivity {
}
