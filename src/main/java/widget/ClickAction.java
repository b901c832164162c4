package widget;

import android.view.View;

/** A click listener whose subclass says what the click does. */
public abstract class ClickAction implements View.OnClickListener {

    public abstract void onClickAction();

    @Override
    public void onClick(View view) {
        onClickAction();
    }
}
