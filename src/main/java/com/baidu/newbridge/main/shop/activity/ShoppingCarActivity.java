/*
 * Opens the shopping cart as a standalone screen. getContentLayoutResId supplies
 * activity_shopping_car as the layout. initContentView hides the title bar and adds a fresh
 * ShoppingCarFragment, with a show argument of true, into the content container through one
 * fragment transaction.
 */
package com.baidu.newbridge.main.shop.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;

/**
 * @Description: 独立购物车
 */
public class ShoppingCarActivity extends LoadingBaseActivity {

    /**
     * Null until initContentView runs, and afterwards holds the fragment added in that
     * transaction.
     */
    public ShoppingCarFragment shoppingCarFragment;

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void initContentView() {
        hideTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        shoppingCarFragment = new ShoppingCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show", true);
        shoppingCarFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.content, shoppingCarFragment);
        // commit() runs the transaction asynchronously on the main thread, so the fragment is not
        // yet attached when this method returns.
        fragmentTransaction.commit();
    }

    @Override
    public int getContentLayoutResId() {
        return com.baidu.aipurchase.buyer.R.layout.activity_shopping_car;
    }
}
