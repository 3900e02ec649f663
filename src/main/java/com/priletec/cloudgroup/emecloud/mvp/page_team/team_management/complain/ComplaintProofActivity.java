/*
 * Lets the user attach up to nine proof images and a text description, then hands submission to
 * ComplaintProofPresenter. Images come from the shared ImagePicker singleton, which this screen
 * configures in init. Results from the picker are appended to selImageList, while results from the
 * preview screen replace it. The adapter shows that same list, and the presenter reads it, along
 * with the text, through the View contract methods when commit is tapped.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.GlideImageLoader;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.ImagePickerAdapter;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.SelectDialog;
import com.priletec.cloudgroup.emecloud.view.activity.ImagePreviewDeleteActivity;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtils;

public class ComplaintProofActivity extends MVPBaseActivity<ComplaintProofPresenter> implements ImagePickerAdapter.OnRecyclerViewItemClickListener, ComplaintProofContract.View {

    private ImagePickerAdapter adapter;
    /**
     * This single list is shared: the adapter is given it, each result handler mutates it in
     * place, and getSelectedImage hands the same instance to the presenter.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Upper bound used for the adapter, the picker's select limit and the counter text.
     */
    private int maxImgCount = 9;
    private long type;
    private String title;
    private String groupId;
    private String imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_proof;
    }

    private static final int REQUEST_CODE_SELECT = 100;
    /**
     * Position value that onItemClick treats as the add tile, not as an existing image.
     */
    private static final int IMAGE_ITEM_ADD = -1;
    private static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    protected void init() {
        // The views are looked up first, because initViews uses rvImageProof and tvCommit.
        findViews();
        initImagePicker();
        initViews();
    }

    private void initViews() {
        // Lays out the images in a grid with four per row.
        rvImageProof.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setUploadImage(R.drawable.complain_add_pic);
        // Converts 56 by 47 dp to pixels for the current screen density before passing them to the
        // adapter.
        adapter.setItemImageSize(DensityUtils.dip2px(56, this), DensityUtils.dip2px(47, this));
        adapter.setOnItemClickListener(this);

        rvImageProof.setAdapter(adapter);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.commit();
            }
        });
    }

    private TextView tvImageProofCount;
    private RecyclerView rvImageProof;
    private EditText etComplaintContent;
    private TextView tvCommit;

    private void findViews() {
        tvImageProofCount = findViewById(R.id.tv_image_proof_count);
        rvImageProof = findViewById(R.id.rv_image_proof);
        etComplaintContent = findViewById(R.id.et_complaint_content);
        tvCommit = findViewById(R.id.tv_commit);
    }

    private void setProofCount(int proofCount) {
        // Renders, for example, 3 selected images as "3张/9".
        tvImageProofCount.setText(proofCount + "张/" + maxImgCount);
    }

    private void initImagePicker() {
        // ImagePicker is a process-wide instance, so these settings stay in force for every picker
        // screen opened later, including from other screens.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);
        // Single-selection mode is set here, so crop is applied to the picked image.
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> cameraSelections = new ArrayList<>();
                cameraSelections.add("拍照");
                cameraSelections.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // The limit is recalculated each time from the remaining slots;
                                // with 4 images already chosen, 9 − 4 allows 5 more.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(ComplaintProofActivity.this
                                        , ImageGridActivity.class);
                                intent1.putExtra("TAKE"
                                        , true);        // 是否是直接打开相机
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(ComplaintProofActivity.this,
                                        ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, cameraSelections);
                break;
            default:
                // Tapping an existing image opens the preview/delete screen with the full current
                // list and the tapped index; the edited list comes back under RESULT_CODE_BACK.
                Intent intent = new Intent(this, ImagePreviewDeleteActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is not shown if the activity is finishing, but it is still created and
        // returned.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the current selection, while preview results replace it
        // entirely, because the user may have deleted images there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    setProofCount(selImageList.size());
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    setProofCount(selImageList.size());
                }
            }
        }
    }

    @Override
    protected ComplaintProofPresenter createPresenter() {
        // The presenter also gets this activity through setActivity, so it can call setResult on
        // it after a successful submit.
        ComplaintProofPresenter presenter = new ComplaintProofPresenter(getBaseContext(), this);
        presenter.setActivity(this);
        return presenter;
    }

    @Override
    public ArrayList<ImageItem> getSelectedImage() {
        // Returns the live list, so the presenter sees exactly what the grid shows at the moment
        // commit is called.
        return selImageList;
    }

    @Override
    public String getComplaintContent() {
        return etComplaintContent.getText().toString();
    }
}
