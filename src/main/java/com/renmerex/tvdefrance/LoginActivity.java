/*
 * Launcher that either skips sign-in or collects credentials. When the "TVDF" preferences hold a
 * non-empty token, onCreate asks UserController to refresh it and goes straight to MainActivity.
 * Otherwise it shows the form and hands the typed login and password to UserController.LoginUser
 * on each tap.
 */
package com.renmerex.tvdefrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.renmerex.tvdefrance.ui.controller.UserController;

/**
 * Sign-in screen, the launcher. With a token already stored, it refreshes it when needed and opens
 * the main screen at once.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserController conUser = new UserController(this);
        // A missing token and an empty one both read as "", so either leads to the form.
        if (!getSharedPreferences("TVDF", Context.MODE_PRIVATE).getString("token", "").equals("")) {
            conUser.setToken();
            startActivity(new Intent(this, MainActivity.class));
            // finish drops the sign-in screen from the back stack, and return skips inflating a
            // layout that would never show.
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        EditText edLogin = findViewById(R.id.edLogin);
        EditText edPassword = findViewById(R.id.edPassword);
        Button btLogin = findViewById(R.id.btLogin);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conUser.LoginUser(edLogin.getText().toString(), edPassword.getText().toString());
            }
        });
    }
}
