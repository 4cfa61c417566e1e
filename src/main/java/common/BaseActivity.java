package common;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base. The runtime permissions asked for are kept in permissions; once they are answered,
 * fetchLotteries() runs, which only the splash screen fills.
 */
public class BaseActivity extends AppCompatActivity {
    public static String[] permissions;

    public void fetchLotteries() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fetchLotteries();
    }
}
