/*
 * Footer for a list's load-more area that shows one of three child views, a loading view, an error
 * view or an end text, according to its Status. setStatus stores the state and updates visibility
 * at once. A tap on the error view calls the retry listener with this footer.
 */
package com.taldeza.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldeza.irecyclerview.R;

public class LoadMoreFooterView extends FrameLayout {
	
	/**
	 * THE_END and THE_END_MORE display the same way; GONE hides the whole footer.
	 */
	public enum Status {GONE, LOADING, ERROR, THE_END,THE_END_MORE}
	
	private View loadingView;
	private View errorView;
	
	private TextView theEndView;
	private Status status;
	private OnRetryListener retryListener;
	
	public LoadMoreFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true);
		loadingView =  findViewById(R.id.loadingView);
		errorView =  findViewById(R.id.errorView);
		theEndView = (TextView) findViewById(R.id.theEndView);

		errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
		// Starts in GONE, so status is not null once construction finishes and the footer begins
		// hidden.
		setStatus(Status.GONE);
	}
	
	public void setOnRetryListener(OnRetryListener retryListener){
		this.retryListener = retryListener;
	}

	/**
	 * Changes only the end text, which is shown while the status is THE_END or THE_END_MORE.
	 */
	public void setmTheEndView(String s){
		theEndView.setText(s);
	}
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
		updateViews();
	}

	public boolean isGoneOrError(){
		return status == Status.GONE || status == Status.ERROR;
	}

	private void updateViews(){
		// Made visible first so that moving from GONE to any other status shows the footer again;
		// only the GONE case hides it.
		setVisibility(View.VISIBLE);
		switch (status) {
			case GONE:
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				theEndView.setVisibility(View.GONE);
				setVisibility(View.GONE);
				break;
			case LOADING:
				loadingView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				theEndView.setVisibility(View.GONE);
				break;
			case ERROR:
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				theEndView.setVisibility(View.GONE);
				break;
			case THE_END:
			case THE_END_MORE:
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				theEndView.setVisibility(View.VISIBLE);
				break;
		}
		
	}
	
	public static interface OnRetryListener{
		void onRetry(LoadMoreFooterView view);
	}

}
