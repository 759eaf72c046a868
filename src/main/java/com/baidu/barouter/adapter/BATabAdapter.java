/*
 * Hosts a list of fragment tabs in one container view of an activity and switches which one is
 * visible. Tabs are registered in order with addFragment, and their list position is the index
 * used everywhere else; the tag methods only turn a tag into that index. Every selection path ends
 * in switchTab, which adds a tab on its first visit or calls onStart on later visits, then lets
 * showOnly hide the other tabs and record currentIndex. The optional listener gets the selected
 * tag after a switch that was asked to notify.
 */
package com.baidu.barouter.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.utils.BALogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Subject <只用一个activity管理里面不同的fragment>(该类主要是用来对Fragment进行tab管理 )
 */
public class BATabAdapter {

	/** FragmentActivity中fragment容器控件的id */
	public int containerId;

	/** Fragment管理类 */
	public FragmentManager fragmentManager;

	/** 存放BAFragment的集合 */
	public List<BABaseFragment> fragments = new ArrayList<>();

	/** tab改变监听 */
	public OnBATabChangeListener tabChangeListener;

	/** 当前选中的idx */
	public int currentIndex = -1;

	/** 是否使用动画 */
	public boolean useAnimation;

	/**
	 * BATabAdapter构造方法
	 */
	public BATabAdapter(FragmentManager fragmentManager, int containerId) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	public final void putBooleanArgument(Fragment fragment, String arg, boolean argVal) {
		// Reuses the fragment's existing arguments bundle when it has one, so values already
		// stored there are kept; a new bundle is made only when none is set.
		Bundle fragArgs = fragment.getArguments();
		if (fragArgs == null) {
			fragArgs = new Bundle();
		}
		fragArgs.putBoolean(arg, argVal);
		fragment.setArguments(fragArgs);
	}

	/**
	 * 添加BAFragment
	 */
	public void addFragment(String tag, BABaseFragment fragment) {
		// The tag is used as the transaction tag in switchTab and as the key for the tag lookups;
		// duplicate tags are not checked, and lookups take the first match.
		fragment.setFragmentTag(tag);
		// The position in this list is the tab index, so the first fragment added is index 0.
		fragments.add(fragment);
	}

	/**
	 * 选择tab
	 */
	public void selectTab(int idx) {
		selectTabNotify(idx, true);
	}

	/**
	 * 选择tab
	 */
	public void selectTabNotify(int idx, boolean notifyIt) {
		switchTab(idx, notifyIt, false);
	}

	public void switchTab(int idx, boolean notifyIt, boolean needInit) {
		// Selecting the tab that is already current does nothing, and the listener is not called.
		if (this.currentIndex == idx) {
			return;
		}
		String selectTag = null;
		// An index outside 0..size-1 matches no entry, so nothing changes and the listener is not
		// called.
		for (int i = 0; i < fragments.size(); i++) {
			if (idx == i) {
				BABaseFragment fragment = fragments.get(i);
				FragmentTransaction transaction = beginAnimatedTransaction();
				// Still the outgoing tab, because currentIndex only moves to the new tab inside
				// showOnly below.
				Fragment currentFrag = getCurrentFragment();
				if (currentFrag != null) {
					currentFrag.onStop();
				}
				// cusAdd is set before this add is committed, so a second visit while isAdded is
				// still false does not add the fragment again.
				if (!fragment.isAdded() && !fragment.isCusAdd()) {
					fragment.setCusAdd(true);
					// Only the first visit stores INTENT_NEED_INIT; later visits take the else
					// branch and leave the stored value unchanged.
					putBooleanArgument(fragment, "INTENT_NEED_INIT", needInit);
					transaction.add(this.containerId, fragment, fragment.getFragmentTag());
					selectTag = fragment.getFragmentTag();
					BALogUtils.log("---changeTab----selectTag:" + selectTag + "---i=" + i);
				} else {
					fragment.onStart();
					selectTag = fragment.getFragmentTag();
					BALogUtils.log("---changeTab----selectTag:" + selectTag + "---i=" + i);
				}
				showOnly(i);
				transaction.commitAllowingStateLoss();
			}
		}
		if (tabChangeListener != null && selectTag != null && notifyIt) {
			BALogUtils.log("---changeTab----onChange:" + selectTag);
			tabChangeListener.onTabChanged(selectTag);
		}
	}

	/**
	 * 通过Tag选择tab
	 */
	public void selectTabByTag(String tag) {
		BALogUtils.log("---changeTab----tag:" + tag);
		selectTabByTagNotify(tag, true);
	}

	public void selectTabByTagNotify(String tag, boolean notifyIt) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		int idx = -1;
		for (int i = 0; i < fragments.size(); ++i) {
			BABaseFragment fragment = fragments.get(i);
			if (tag.equals(fragment.getFragmentTag())) {
				idx = i;
				break;
			}
		}
		if (idx >= 0) {
			BALogUtils.log("---changeTab----idx:" + idx);
			selectTabNotify(idx, notifyIt);
		}
	}

	public void selectTabExclusive(int idx, boolean notifyIt, boolean needInit) {
		if (idx < 0 || idx >= fragments.size()) {
			idx = 0;
		}
		// Every other tab is switched to first without notifying. Example with three tabs and idx
		// 1: tabs 0 and 2 are visited in turn, each added with INTENT_NEED_INIT false if not added
		// yet, then tab 1 is selected last with the given needInit and notifyIt.
		for (int i = 0; i < fragments.size(); i++) {
			if (i != idx) {
				selectTabNotify(i, false);
			}
		}
		// The loop leaves currentIndex on another tab, so this call normally passes the same-index
		// check; with a single tab that is already current it returns early.
		switchTab(idx, notifyIt, needInit);
	}

	public void selectTabByTagExclusive(String tag, boolean notifyIt, boolean needInit) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		int idx = -1;
		for (int i = 0; i < fragments.size(); ++i) {
			BABaseFragment fragment = fragments.get(i);
			if (tag.equals(fragment.getFragmentTag())) {
				idx = i;
				break;
			}
		}
		if (idx >= 0) {
			selectTabExclusive(idx, notifyIt, needInit);
		}
	}

	/**
	 * 获取当前显示的fragment
	 */
	public BABaseFragment getCurrentFragment() {
		// -1 is the starting value meaning no tab shown yet; other values are set by showOnly.
		return this.currentIndex == -1 ? null : fragments.get(this.currentIndex);
	}

	/**
	 * 获取当前选中的idx
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 通过Tag查找Fragment
	 */
	public BABaseFragment findFragmentByTag(String tag) {
		for (BABaseFragment item : fragments) {
			if (item.getFragmentTag().equals(tag)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 获取所有的Fragment
	 */
	public List<BABaseFragment> getFragments() {
		// Returns the live list, so changes made through it change the tabs this adapter switches
		// between.
		return fragments;
	}

	public final FragmentTransaction beginAnimatedTransaction() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (useAnimation) {
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		return transaction;
	}

	/**
	 * 设置tab改变监听
	 */
	public void setTabChangeListener(OnBATabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	/**
	 * 显示某一个fragment
	 */
	public final void showOnly(int position) {
		// Each fragment gets its own transaction; only the hidden ones use the fade transition.
		// A tab never added yet is left alone: hiding it would make its first show call the
		// fragment's show callbacks before it is created.
		for (int i = 0; i < fragments.size(); ++i) {

			BABaseFragment fragment = fragments.get(i);
			FragmentTransaction transaction = beginAnimatedTransaction();

			if (position == i) {
				transaction.show(fragment);
			} else if (fragment.isCusAdd()) {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.hide(fragment);
			}
			transaction.commitAllowingStateLoss();
		}
		// Set only after every tab's transaction is committed; the next switchTab reads it to find
		// the outgoing tab.
		this.currentIndex = position;
	}
}
