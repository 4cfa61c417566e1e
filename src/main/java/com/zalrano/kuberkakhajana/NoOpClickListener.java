/*
 * Click listener whose onClick ignores every tap on its view.
 */
package com.zalrano.kuberkakhajana;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // No operation
    }
}
