package com.example.totalhomesolutions.Activity.Survey;

import androidx.appcompat.app.AppCompatActivity;

public class SurveyDataSeekerActivity extends AppCompatActivity {
}
