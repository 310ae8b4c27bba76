/*
 * Shows the detail of one tip. The id from the launching intent is sent as templateInfoId in a
 * "templateView" request, and onNext parses the response into a TipsDetailBean that bindView puts
 * into the content text, the time text and a three-column image grid. Tapping an image opens a
 * large-image viewer with the whole list and the tapped position. A tap on the quit layout is
 * passed as a closure to the AspectJ double-click aspect, and onClickBody finishes the activity
 * only when that closure is run.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.knowledge.ImageDetailInKnowledgeActivity;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterShowImage;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.GridImageDecoration;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description:知识点详情
 */
public class TipsDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.layout_quit)
    LinearLayout layout_quit;
    @BindView(R.id.rv_image)
    RecyclerView rv_image;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Read from the "TIPSID" extra that launch puts in; null if the activity is started without
     * it.
     */
    private String tipsId;
    private TipsDetailBean tipsDetailBean;
    private AdapterShowImage adapterShowImage;
    /**
     * Null until bindView stores the loaded photo list; the image click listener reads this field
     * at tap time, so it passes whatever list is current then.
     */
    private List<PictureInKnowledgeBean> urlList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips_detail;
    }

    @Override
    public void initTopBar() {

    }

    /**
     * The extra key must match the one initViews reads.
     */
    public static void launch(Activity activity, String tipsId) {
        Intent intent = new Intent(activity, TipsDetailActivity.class);
        intent.putExtra("TIPSID",tipsId);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tipsId = getIntent().getStringExtra("TIPSID");
        //请求数据
        reqTipsDetail(tipsId);

        // The adapter is built after the request is sent but must exist before onNext calls
        // bindView, which calls setNewData on it.
        initRv();
        initListener();
    }

    /**
     * 请求知识点详情
     * @param tipsId
     */
    private void reqTipsDetail(String tipsId) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("templateInfoId", tipsId);
        ApiMethod.templateView(this, parmas, "templateView");
    }
    /**
     * Runs only after a "templateView" response has set tipsDetailBean. Content is shown only when
     * the type is exactly "content"; for "photo" or any other type, tv_content is left unchanged.
     */
    private void bindView() {
        //非图片类型且为文字类型时---显示内容
        if(!"photo".equals(tipsDetailBean.getType())){
            if("content".equals(tipsDetailBean.getType())){
                tv_content.setText(tipsDetailBean.getLibraryContentVo().getContent());
            }
        }
        //时间处理：截取前两位与其余部分，中间以空格分隔
        String regex = tipsDetailBean.getTime();
        // Needs a time of at least two characters: for example "0315" becomes "03 15", while a
        // one-character time makes substring throw.
        String preTime =  regex.substring(0, 2);
        String afterTime =  regex.substring(2);
        String str = preTime + " " + afterTime;
        tv_time.setText(str);

        // Images are filled from the same content object for every type, not only for "photo".
        urlList = tipsDetailBean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList();
        adapterShowImage.setNewData(urlList);
    }

    /**
     * 初始化rv
     */
    private void initRv() {
        //初始化adapter
        adapterShowImage = new AdapterShowImage(R.layout.item_image, urlList);
        //设置布局管理器---->grid网格管理器，每行3列
        rv_image.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration's column count of 3 matches the GridLayoutManager span above.
        rv_image.addItemDecoration(new GridImageDecoration(4,3,0));
        //设置适配器
        rv_image.setAdapter(adapterShowImage);
    }

    /**
     * Only the quit layout's id has a case; any other view's click does nothing here.
     */
    static final void onClickBody(final TipsDetailActivity currentTarget, View v, JoinPoint step) {
        switch (v.getId()) {
            case R.id.layout_quit:
                currentTarget.finish();
                break;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        layout_quit.setOnClickListener(this);

        // The listener only gets a position, so the list is passed alongside it for the viewer to
        // index into.
        adapterShowImage.setOnImageSelectListener(new AdapterShowImage.OnImageSelectListener() {
            @Override
            public void onItemClick(int position) {
                //点击图片后进入大图查看   需要图片url集合
                ImageDetailInKnowledgeActivity.launch(TipsDetailActivity.this
                        , position, urlList);
            }
        });
    }

    /**
     * 单击事件，交由防重复点击切面处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        try {
            // Builds the join point from the static part that preClinit set up, with this activity
            // as both this and target and the view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectDoubleClick.aspectOf().onClickListener(
                    new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, is rethrown as it is, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 在不声明受检异常的情况下重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so it never fails and lets a checked exception pass
        // without a throws clause; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) throwable;
    }

    /**
     * onClick 切点的静态信息，用于构造连接点
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Describes onClick as a public void method taking a View named v, the signature the aspect
     * sees through the join point.
     */
    private static void preClinit() {
        Factory factory = new Factory("TipsDetailActivity.java", TipsDetailActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.tips.TipsDetailActivity",
                        "android.view.View", "v", "", "void"), 126);
    }
    static {
        // Runs when the class loads, so onClickJoinPoint is set before any onClick can use it.
        preClinit();
    }


    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        hiddenLoadingView();
        // The response data is turned back into a JSON string so JSONParseUtils can read it as a
        // TipsDetailBean.
        String dataJson = GsonUtils.toJson(response.getData());
        String apiName = response.getApiName();
        // Dispatches on the api name set when the request was made; responses with any other name
        // are only logged.
        switch (apiName){
            case "templateView":
                tipsDetailBean = JSONParseUtils.parse(dataJson,TipsDetailBean.class);
                //初始化页面数据
                bindView();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // On a business error only the loading view is hidden, so the text fields and image grid
        // stay empty.
        hiddenLoadingView();
    }

    @Override
    protected void recyclerOnDestroy() {

    }

}
