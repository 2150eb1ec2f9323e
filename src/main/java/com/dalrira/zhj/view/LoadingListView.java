/*
 * A ListView with a tap-to-load-more footer that is hidden at first, so the caller must call
 * onLoadMoreComplete(false) before it can be tapped. Tapping the footer first checks the network,
 * and only in the LV_NORMAL state does it switch to LV_LOADING and call the OnLoadingListener. The
 * caller reports back through onLoadMoreComplete: false shows the footer again in LV_NORMAL, and
 * true hides it in LV_OVER. That makes the cycle normal, loading, then normal again or over.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrira.zhj.R;

/**
 * 分页加载类
 *
 */
public class LoadingListView extends ListView {
    private LayoutInflater mInflater; 
    private RelativeLayout mLoadMoreFooterView; 
    private OnLoadingListener mOnLoadingListener;
    /**
     * The current paging state, which guards the footer click against duplicate or useless
     * requests.
     */
    private ListLoadingMoreState mListLoadingMoreState;
    /**
     * Kept for the connectivity lookup and the toast in GetNetworkState.
     */
    private Context context;

    public LoadingListView(Context context) {
        super(context);
        Init(context);
    }

    public LoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LoadingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    /**
     * 初始化ListView
     * @param context 主Activity
     */
    public void Init(Context context) {
    	this.context=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false gives the footer list layout params, and
        // addFooterView then attaches it.
        mLoadMoreFooterView = (RelativeLayout) mInflater.inflate(R.layout.footer, this, false);
        mLoadMoreFooterView.setOnClickListener(new OnClickLoadMoreListener());
        mListLoadingMoreState = ListLoadingMoreState.LV_NORMAL;
        // Hidden until the caller reports that more data exists.
        mLoadMoreFooterView.setVisibility(View.GONE);
        this.addFooterView(mLoadMoreFooterView);
    }

    /**
     * 设置分页加载ListView的侦听器
     * @param onLoadingListener 要设置的侦听器
     */
    public void setOnLoadingListener(OnLoadingListener onLoadingListener){
        this.mOnLoadingListener = onLoadingListener;
    }
    /**
     * 准备加载ListView的更多子项 
     */
    public void prepareForLoadMore(){
        // Entering LV_LOADING blocks further clicks until onLoadMoreComplete is called.
        mListLoadingMoreState = ListLoadingMoreState.LV_LOADING;
    }
    /**
     * With no listener set, nothing loads, and after a click the state stays LV_LOADING, so later
     * clicks are ignored.
     */
    public void OnLoadMore(){
        if(mOnLoadingListener != null){
            mOnLoadingListener.onLoadMore();
        }
    }

    /**
     * 通知ListView的加载更多事件已完成。
     * @param bValue 是否已没有更多的数据, true:项目是最后一个, false:还有更多数据
     */
    public void onLoadMoreComplete(boolean bValue){
        resetFooter(bValue);
    }

    /**
     * 实现点击加载更多监听器
     *
     */
    private class OnClickLoadMoreListener implements OnClickListener{
        @Override
        public void onClick(View v) {
        	// Without an active network a toast is shown and the state stays unchanged, so the
        	// user can tap again later.
        	if(!GetNetworkState())
        		return; 
            // For example, a second tap while the first page is still loading sees LV_LOADING and
            // does nothing.
            if(mListLoadingMoreState != ListLoadingMoreState.LV_OVER 
                    && mListLoadingMoreState != ListLoadingMoreState.LV_LOADING){
                prepareForLoadMore();
                OnLoadMore();
            }
        }
    }

    /**
     * 重置页脚状态
     * @param bValue 是否已没有更多的数据, true:项目是最后一个, false:还有更多数据,参阅{@link #onLoadMoreComplete(boolean)} 方法 
     */
    private void resetFooter(boolean bValue){
        // true leads to LV_OVER with the footer gone, so no more clicks are possible; false leads
        // to LV_NORMAL with the footer visible and clickable.
        if(bValue){
            mListLoadingMoreState = ListLoadingMoreState.LV_OVER;
            isFooterView(false);
        }
        else{
            mListLoadingMoreState = ListLoadingMoreState.LV_NORMAL;
            isFooterView(true);
        }
    }

    /**
     * 设置页脚是否显示
     * @param bValue 是否要显示页脚视图、true:显示视图，false:隐藏视图
     */
    private void isFooterView(boolean bValue){
        if(bValue){
            mLoadMoreFooterView.setVisibility(View.VISIBLE);
        }
        else{
            mLoadMoreFooterView.setVisibility(View.GONE);
        }
    }
	/**
	 * 检查网络状态是否正常
	 */
	protected boolean GetNetworkState() {
		// Counts as offline when there is no active network or it is not available, and shows the
		// R.string.net message as a long toast.
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(context,
					getResources().getString(R.string.net),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
    
    
    /**
     * 加载更多数据监听器的ListView
     */
    public interface OnLoadingListener{
        public void onLoadMore();
    }

    /**
     * 加载ListView的状态
     */
    private enum ListLoadingMoreState{
        /**
         * 可以加载更多的数据
         */
        LV_NORMAL,
        /**
         * 正在加载数据
         */
        LV_LOADING,
        /**
         * 不再加载数据
         */
        LV_OVER;
    }
}
