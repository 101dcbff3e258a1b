/*
 * Launcher screen. When the calculate button is clicked, it starts BasicCalculator with the typed
 * address, the bill amount and the selected category as the string extras "address", "bill_amount"
 * and "category".
 */
package com.alvivan.expressionofinterest.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alvivan.expressionofinterest.R;
import com.alvivan.expressionofinterest.view.calculator.BasicCalculator;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These are final so the click listener can capture them; it reads their text at click
        // time, not when the listener is created.
        final EditText address = findViewById(R.id.address);
        final EditText billAmount = findViewById(R.id.billAmount);
        final RadioGroup category = findViewById(R.id.category);
        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, BasicCalculator.class);
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("bill_amount", billAmount.getText().toString());
                // The category sent is the tag of the checked radio button, not its label; the
                // tests expect "R" for the residential button.
                intent.putExtra("category", findViewById(category.getCheckedRadioButtonId()).getTag().toString());
                startActivity(intent);
            }
        });
    }
}
