/*
 * Splits a job's HTML description into one HTML snippet per step and lists them in a RecyclerView
 * through QuestStepAdapter. Scrolls and flings show or hide the parent SubmitQuestFragment's
 * headlines. As in the introduction fragment, onJobLoaded keeps only the first job. It defers
 * rendering through pendingRender until onViewCreated when there is no activity yet.
 */
package com.jalrovio.mofiin.quest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.FlingSwipeListener;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class SubmitQuestStepListFragment extends BaseFragment implements ScrollViewCallbacks, JobListener {
	@BindView(R.id.submitQuestStepListFragment_rcvQuestStepDetails)
	public ObservableRecyclerView rcvQuestStepDetails;
	/**
	 * loadSteps replaces this list rather than filling it, so it also installs a new adapter. The
	 * adapter from onViewCreated would still hold the old list.
	 */
	private List<String> stepTexts = new ArrayList<>();
	
	private Job job;
	private boolean pendingRender;
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_submit_quest_step_list, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rcvQuestStepDetails.setLayoutManager(layoutManager);
		QuestStepAdapter questStepAdapter = new QuestStepAdapter(stepTexts);
		rcvQuestStepDetails.setAdapter(questStepAdapter);
		
		// pendingRender is set when the job came before the view existed. The parsed steps then
		// get rendered now.
		if (pendingRender) {
			loadSteps();
		}
		
		rcvQuestStepDetails.setScrollViewCallbacks(this);
		rcvQuestStepDetails.setOnFlingListener(new FlingSwipeListener(true) {
			@Override
			public void onSwipeUp() {
				((SubmitQuestFragment) getParentFragment()).showHeadlines();
			}
			
			@Override
			public void onSwipeDown() {
				((SubmitQuestFragment) getParentFragment()).hideHeadlines();
			}
		});
	}
	
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		if (scrollY <= 0) {
			((SubmitQuestFragment) getParentFragment()).showHeadlines();
		}
	}
	
	@Override
	public void onDownMotionEvent() {
	
	}
	
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP) {
			((SubmitQuestFragment) getParentFragment()).hideHeadlines();
		}
	}
	
	@Override
	public void onJobLoaded(Job job) {
		if (this.job == null) {
			this.job = job;
			if (getActivity() == null) {
				pendingRender = true;
			} else {
				loadSteps();
			}
		}
	}
	
	public void loadSteps() {
		stepTexts = new ArrayList<>();
		
		// Step headings are expected to begin with the localized quest_step_prefix followed by a
		// number, such as prefix plus " 1".
		String stepText = getResources().getString(R.string.quest_step_prefix);
		String firstStepString = stepText + " 1";
		String secondStepString = stepText + " 2";
		
		Document descElement = Jsoup.parse(job.getDescription());
		// Matches include every element whose text contains the string, so the root and all
		// ancestors of the heading are listed first and deeper elements come later.
		Elements firstSteps = descElement.getElementsContainingText(firstStepString);
		Elements secondSteps = descElement.getElementsContainingText(secondStepString);
		
		Element descContainerEl = null;
		// Walking backward finds the innermost element whose text holds both the first and second
		// headings. For example, with body > div > p"…1", p"…2", the div is chosen because each p
		// holds only one heading. If nothing matches, the whole document is used.
		for (int i = firstSteps.size() - 1; i >= 0; i--) {
			Element step = firstSteps.get(i);
			String sText = step.text();
			
			if (sText.contains(firstStepString) && sText.contains(secondStepString) && secondSteps.contains(step)) {
				descContainerEl = step;
				break;
			}
		}
		
		Element container = descContainerEl == null ? descElement : descContainerEl;
		Element currentStepContainerEl = null;
		
		String finalStepText = stepText;
		// Each child element whose text begins with the prefix opens a new group. Following
		// siblings, text nodes included, join that group until the next heading. Nodes before the
		// first heading are dropped. For example, children [p"Intro", p"prefix 1 a", text,
		// p"prefix 2 b"] give two snippets.
		for (Node childEl : container.childNodes()) {
			if (!(childEl instanceof Element)) {
				if (currentStepContainerEl != null) {
					currentStepContainerEl.appendChild(childEl.clone());
				}
			} else {
				Element currentEl = (Element) childEl;
				
				// Only the prefix is tested, without a number, so any element starting with it
				// opens a step. Text nodes never open a step.
				if (currentEl.text().startsWith(finalStepText)) {
					if (currentStepContainerEl != null && currentStepContainerEl.childNodes().size() > 0) {
						stepTexts.add(currentStepContainerEl.html());
					}
					
					// The shallow clone keeps the container's tag and attributes without its
					// children. Its html() later gives only the grouped children.
					currentStepContainerEl = container.shallowClone();
					currentStepContainerEl.appendChild(currentEl.clone());
				} else if (currentStepContainerEl != null) {
					currentStepContainerEl.appendChild(currentEl.clone());
				}
			}
		}
		
		// The last group has no following heading to close it, so it is added here.
		if (currentStepContainerEl != null && currentStepContainerEl.childNodes().size() > 0) {
			stepTexts.add(currentStepContainerEl.html());
		}
		
		rcvQuestStepDetails.setAdapter(new QuestStepAdapter(stepTexts));
		
		// Cleared so onViewCreated does not parse again. A recreated view still gets stepTexts
		// through the adapter it builds.
		pendingRender = false;
	}
	
}
