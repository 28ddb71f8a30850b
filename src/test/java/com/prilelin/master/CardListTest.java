package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CardListPopulator;

@RunWith(RobolectricTestRunner.class)
public class CardListTest extends ServerTest {

    /**
     * Signs in, opens the list for one kind and returns only once the spinner hides, so the first
     * load has been drawn.
     */
    private static CardListActivity open(String kind) throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("kind", kind).putExtra("title", "List");
        CardListActivity a = Robolectric.buildActivity(CardListActivity.class, intent).setup().get();
        waitFor(() -> a.spinner.getVisibility() == View.GONE);
        return a;
    }

    /** The row's title and its badge (the last view of the row). */
    private static String row(CardListActivity a, int i) {
        ViewGroup row = (ViewGroup) a.listColumn.getChildAt(i);
        // The title is the first child of the row's second child and the badge is the row's last
        // child; moving either breaks every row check.
        TextView title = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        return title.getText() + " " + ((TextView) row.getChildAt(row.getChildCount() - 1)).getText();
    }

    @Test
    public void employeesShowWithBadgesAndOpenTheirDetail() throws Exception {
        CardListActivity a = open("employees");
        assertEquals(3, a.listColumn.getChildCount());
        assertEquals("Kim Minjun Active", row(a, 0));
        assertEquals("Park Jiho Disabled", row(a, 2));
        // Row 2 is the employee with id 4, and the detail screen gets both that id and the display
        // name.
        a.listColumn.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EmployeeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("id", 0));
        assertEquals("Park Jiho", next.getStringExtra("name"));
    }

    @Test
    public void aStaleReplyIsDropped() throws Exception {
        CardListActivity a = open("employees");
        // refresh() sends a new request under a newer sequence number, so a populator carrying the
        // older one must leave the list as it is.
        int older = a.requestSeq;
        a.refresh();
        // The older request's (empty) reply arrives after the new request went out.
        new CardListPopulator(older, a, new JSONArray()).run();
        // emptyText staying GONE shows that the empty array was not applied.
        assertEquals(View.GONE, a.emptyText.getVisibility());
        waitFor(() -> a.spinner.getVisibility() == View.GONE);
        assertEquals(3, a.listColumn.getChildCount());
    }

    @Test
    public void aScannedCodeFiltersTheList() throws Exception {
        CardListActivity a = open("devices");
        ViewGroup titleRow = (ViewGroup) ((ViewGroup) a.listColumn.getParent()).getChildAt(0);
        titleRow.getChildAt(1).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("return", scan.getStringExtra("mode"));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "QR-100232"));
        // Both conditions are awaited because the spinner may already be hidden before the
        // filtered reply lands.
        waitFor(() -> a.spinner.getVisibility() == View.GONE && a.listColumn.getChildCount() == 1);
        assertEquals("Galaxy A54 Locked", row(a, 0));
    }
}
