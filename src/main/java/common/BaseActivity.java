package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected void setLayout(int layoutId) {
        setContentView(layoutId);
    }
}
