/*
 * Searches stored words for a typed key on a background thread and delivers matches to one
 * listener through a Handler. Each addTaskForResult call records itself as the newest task under a
 * lock and queues itself if the key is non-empty. It then queries ObjectBox for words containing
 * the key and drops those that end with it. For each remaining word it keeps the text after the
 * key. When a thread finishes, only the newest task publishes its list. An older task that
 * finishes while the newest is still queued sends an empty list instead.
 */
package com.elnonex.lazyhero.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.BjWordBean_;
import com.elnonex.lazyhero.service.bean.SearchTaskBean;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SearchWordTask {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SearchWordTask instance;
    private SearchWordListener mSearchWordListener;
    /**
     * Holds the tasks whose background search has not finished. The queue is thread-safe, but
     * checks that span several steps still run under searchLock.
     */
    private ConcurrentLinkedQueue<SearchTaskBean> searchQueue = new ConcurrentLinkedQueue<>();
    /**
     * The Handler is created with no Looper argument, so it is tied to the Looper of the thread
     * that first calls getInstance. The listener is called on that thread.
     */
    private MyHandler myHandler = new MyHandler();
    private final Object searchLock = new Object();
    /**
     * Guarded by searchLock; a background result is published only if its task is still this one.
     */
    private SearchTaskBean latestTask;

    public final static SearchWordTask getInstance() {
        if (instance == null) {
            synchronized (SearchWordTask.class) {
                if (instance == null) {
                    instance = new SearchWordTask();
                }
            }
        }
        return instance;
    }

    private SearchWordTask(){

    }

    public void addTaskForResult(final CharSequence charSequence){
        final SearchTaskBean task = new SearchTaskBean();
        task.setKey(charSequence);
        synchronized (searchLock) {
            // Marks this task as newest before its thread starts, so any earlier thread that
            // finishes later sees it is stale.
            latestTask = task;
        }
        // An empty key clears the listener at once on the calling thread, and the task is not
        // queued. Its thread still runs with no query and publishes an empty list again if it is
        // still the newest task.
        if(charSequence.length() == 0){
            if(mSearchWordListener != null){
                mSearchWordListener.onSearchWord(new ArrayList<BjWordBean>());
            }
        }else{
            searchQueue.add(task);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BjWordBean> wordList = new ArrayList<BjWordBean>();
                String key = (String) charSequence;
                if (!TextUtils.isEmpty(key)) {
                    Box<BjWordBean> box = ObjectBox.get().boxFor(BjWordBean.class);
                    // Takes up to 80 words containing the key, highest hitNum first.
                    List<BjWordBean> containsList = box.query()
                            .contains(BjWordBean_.word, key)
                            .orderDesc(BjWordBean_.hitNum)
                            .build()
                            .find(0, 80);
                    List<BjWordBean> endsWithList = box.query()
                            .endsWith(BjWordBean_.word, key)
                            .orderDesc(BjWordBean_.hitNum)
                            .build()
                            .find(0, 80);
                    // Removes words that end with the key, since these leave nothing after it.
                    // removeAll matches entries through BjWordBean's equals.
                    containsList.removeAll(endsWithList);

                    Set<String> suffixStrSet = new HashSet<>();
                    for (BjWordBean bean : containsList) {
                        String word = bean.getWord();
                        // Takes the text after the first occurrence of the key. For example, key
                        // "ab" in word "xabcd" gives 1 + 2 = 3, so "cd".
                        int start = word.indexOf(key) + key.length();
                        String substring = word.substring(start);
                        // Only the first word for each suffix is kept. Because the list is sorted
                        // by hitNum descending, the kept word has the higher hit count.
                        if(suffixStrSet.add(substring)){
                            bean.setResutlStr(substring);
                            wordList.add(bean);
                        }
                    }
                    LogUtils.d("==========size=========" + wordList.size());
                }

                synchronized (searchLock) {
                    searchQueue.remove(task);
                    // A stale task publishes nothing if the newest has already finished. If the
                    // newest is still queued, it sends message 1 so the listener shows an empty
                    // list meanwhile.
                    if(task != latestTask){
                        if(searchQueue.contains(latestTask)){
                            myHandler.sendEmptyMessage(1);
                        }
                    }else{
                        Message message = new Message();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        // The list is passed through a Bundle, which needs BjWordBean to be
                        // Parcelable.
                        bundle.putParcelableArrayList("WORDLIST", (ArrayList<? extends Parcelable>) wordList);
                        message.setData(bundle);
                        myHandler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    public void setSearchWordListener(SearchWordListener listener){
        this.mSearchWordListener = listener;
    }

    public interface SearchWordListener{
        void onSearchWord(List<BjWordBean> wrodList);
    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 delivers an empty list, and message 2 delivers the word list carried in
            // the bundle.
            switch (msg.what){
                case 1:
                    if(mSearchWordListener != null){
                        mSearchWordListener.onSearchWord(new ArrayList<BjWordBean>());
                    }
                    break;
                case 2:
                    if (mSearchWordListener != null){
                        mSearchWordListener.onSearchWord(msg.getData().<BjWordBean>getParcelableArrayList("WORDLIST"));
                    }
                    break;
                default:
            }
        }
    }
}
