/*
 * Robolectric tests for buying: the shop's plan list and its discounts, opening an order for a
 * plan, and paying through an external link. Prices come from the server's plans, and opening the
 * order screen adds an order on the server that the order history then lists first.
 */
package com.rallaro;

import static com.rallaro.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.Views.CreateOrder;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.OrderHistory;
import com.rallaro.Views.Shop;

import org.junit.Test;

public class BuyingTest extends AppTest {

    @Test
    public void shopListsPlansWithPricesAndDiscounts() {
        signIn("u-anna-1");
        Shop shop = start(Shop.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView_packages);
        // The server offers three plans; row 0 has no discount and row 1 has one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View plain = row(list, 0), discounted = row(list, 1);
        // Without a discount, the offPercent field shows the plan title instead of a percentage.
        assertEquals("Instagram Follower Package", text(plain, R.id.offPercent));
        assertEquals("10.0 €", text(plain, R.id.finalprice));
        assertEquals("%25 off", text(discounted, R.id.offPercent));
        assertEquals("40.0 €", text(discounted, R.id.mainPrice));
        assertEquals("30.0 €", text(discounted, R.id.finalprice));
        // 25% off 40 gives 40 × 0.75 = 30; spread over the plan's 5000 followers, as the next test
        // passes, that is 30 / 5 = 6 per thousand.
        assertEquals("Price per 1k: 6 €", text(discounted, R.id.eachk));
        discounted.findViewById(R.id.kolli).performClick();
        Intent order = started(shop, CreateOrder.class);
        // The chosen plan's id travels as the "id" extra.
        assertEquals(2, order.getIntExtra("id", 0));
        // Back starts MainActivity and finishes the shop.
        shop.onBackPressed();
        started(shop, MainActivity.class);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void createOrderShowsTheOrderAndPaysThroughItsLinkAndStaysUnpaid() {
        signIn("u-anna-1");
        CreateOrder order = start(CreateOrder.class, new Intent(context(), CreateOrder.class)
                .putExtra("followcount", "5000").putExtra("id", 2));
        waitFor(() -> text(order, R.id.title).equals("Growth"));
        assertEquals("40.0 €", text(order, R.id.price));
        assertEquals("25%", text(order, R.id.discount));
        assertEquals("30.0 €", text(order, R.id.finalprice));
        // The user's eighth order, at index 7, is the one this screen created; the first seven are
        // those the order history test pages through.
        int id = server.state.users.get(0).orders.get(7).id;
        order.findViewById(R.id.pay).performClick();
        // Paying opens the server's pay address for that order in an ACTION_VIEW intent.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(server.baseUrl() + "pay/" + id, pay.getDataString());
        // Nothing confirms payment, so the new order heads the history as unpaid.
        OrderHistory history = start(OrderHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView_orders);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("order number: " + id, text(row(list, 0), R.id.count));
        assertEquals("unpaid", text(row(list, 0), R.id.textView47));
    }
}
