package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilelin.master.CardListActivity;
import com.prilelin.master.EmployeeDetailActivity;

/** An employee row of the list opens that employee's screen. */
public final class EmployeeDetailClickListener implements View.OnClickListener {
    public final CardListActivity activity;
    public final CardListActivity context;
    public final int id;
    public final String title;

    public EmployeeDetailClickListener(CardListActivity activity, CardListActivity context, int id, String title) {
        this.activity = activity;
        this.context = context;
        this.id = id;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // The employee's id (int) and the row title travel as the "id" and "name" extras.
        activity.startActivity(new Intent(context, EmployeeDetailActivity.class).putExtra("id", id).putExtra("name", title));
    }
}
