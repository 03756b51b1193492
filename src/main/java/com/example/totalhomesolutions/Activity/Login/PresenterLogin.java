package com.example.totalhomesolutions.Activity.Login;

public class PresenterLogin {
}
