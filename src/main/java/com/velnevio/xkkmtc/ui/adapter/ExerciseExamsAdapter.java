/*
 * Shows one exam question per banner page. The media is a video when the URL ends in .mp4 or .MP4
 * and otherwise an image scaled to the view's width; then come a tagged title and a nested options
 * list whose taps record the reply. Types 1 and 2 commit on the first tap, while type 3 toggles
 * choices and commits through the confirm button. Committing writes the reply and wrong flag onto
 * the SubjectEntity, marks every option replied, saves the subject when driveType is 1, and
 * reports to AnswerCallback. All answer state lives on the entities, so notifyItemChanged redraws
 * a page from that state.
 */
package com.velnevio.xkkmtc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.base.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.db.DbHelper;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.widget.TagTextView;
import com.widget.layout.WrapRecyclerView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class ExerciseExamsAdapter extends BannerAdapter<SubjectEntity, ExerciseExamsAdapter.MHolder> {
    private Context context;
    /**
     * Controls answering: 2 ignores option taps and never shows the confirm button, and 1 stores
     * each committed answer through DbHelper.
     */
    private int driveType;

    /**
     * May stay null; both commit paths check it before calling.
     */
    private AnswerCallback answerCallback;

    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    public ExerciseExamsAdapter(List<SubjectEntity> datas, Context context, int driveType) {
        super(datas);
        this.context = context;
        this.driveType = driveType;
    }

    @Override
    public MHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        return new MHolder(BannerUtils.getView(viewGroup, R.layout.item_drive_exams));
    }

    @Override
    public void onBindView(MHolder holder, SubjectEntity data, int position, int size) {
        // A null subject leaves the holder showing whatever it last bound.
        if (data == null) {
            return;
        }
        //题目媒体资源地址 以.mp4结尾为视频，是为视频类型
        String fileUrl = data.getFileUrl();
        // Without a media URL both media views are hidden, so only text remains.
        if (TextUtils.isEmpty(fileUrl)) {
            holder.iv_image.setVisibility(View.GONE);
            holder.jz_video.setVisibility(View.GONE);
        } else if (fileUrl.endsWith(".mp4") || fileUrl.endsWith(".MP4")) {
            holder.iv_image.setVisibility(View.GONE);
            holder.jz_video.setVisibility(View.VISIBLE);
            holder.jz_video.setUp(fileUrl, "");
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.jz_video.setVisibility(View.GONE);
            loadPicsFitWidth(context, fileUrl, holder.iv_image);
        }
        //题目类型 1判断，2单选，3多选
        String type = data.getType();
        String reply = data.getReply();
        String typeName = "";
        // An unknown type leaves the tag empty and tv_sure's visibility as it was.
        if ("1".equals(type)) {
            typeName = "判断";
            holder.tv_sure.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            holder.tv_sure.setVisibility(View.GONE);
            typeName = "单选";
        } else if ("3".equals(type)) {
            typeName = "多选";
            // The confirm button shows only while a multiple-choice question is unanswered and
            // driveType is not 2. For example, reply "" with driveType 1 gives VISIBLE, and reply
            // "A" gives GONE.
            holder.tv_sure.setVisibility(TextUtils.isEmpty(reply) && 2 != driveType ? View.VISIBLE : View.GONE);
        }
        // The answer card appears once a reply exists, so the rebind after a commit reveals it.
        holder.cd_answer.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);


        List<String> tags = new ArrayList<>();
        tags.add(typeName);
        holder.tv_title.setContentAndTag("\t" + data.getSubjectMatter(), tags);
        String answer = data.getAnswer();
        holder.tv_answer.setText("答案：" + answer + "\t\t\t\t\t您选择：" + reply);
        holder.explains_tv.setText(data.getExplains());
        List<OptionEntity> options = data.getOptionEntity();
        // Each bind builds a fresh OptionsAdapter over the entity's own option list, so choice and
        // replied flags set here survive later rebinds.
        OptionsAdapter optionsAdapter = new OptionsAdapter(context);
        optionsAdapter.setItemClick((o, optionPosition) -> {
            // Taps are ignored when driveType is 2 or no option came back.
            if (o == null || driveType == 2) {
                return;
            }

            // Multiple choice only toggles the tapped option and does not commit; the rebind shows
            // the new choice, and the answer waits for tv_sure.
            if ("3".equals(type)) {
                for (int i = 0; i < options.size(); i++) {
                    OptionEntity option = options.get(i);
                    if (i == optionPosition) {
                        option.setChoiced(!option.isChoiced());
                    }
                }
                notifyItemChanged(position);
                return;
            }

            // For single-answer types the first tap commits, and any later tap finds a chosen
            // option and is dropped.
            if (!getChoice(options).isEmpty()) {
                return;
            }
            // Every option is marked replied so OptionsAdapter shows result styling and blocks
            // further taps. Only the tapped option records the reply.
            for (int i = 0; i < options.size(); i++) {
                OptionEntity option = options.get(i);
                option.setReplyed(true);
                if (i == optionPosition && !option.isChoiced()) {
                    // Correctness is a substring check against the whole answer. With answer "A",
                    // tapping "A" is correct and tapping "B" sets the wrong flag.
                    boolean isCorrect = answer.contains(option.getOption());
                    option.setChoiced(true);
                    data.setIsWrongSubject(!isCorrect);
                    data.setReply(option.getOption());
                    if (driveType == 1) {
                        DbHelper.getInstance().getSubjectDbManager().insert(data);
                    }
                    holder.tv_answer.setText("答案：" + answer + "\t\t\t\t\t您选择：" + option.getOption());
                    holder.explains_tv.setText(data.getExplains());
                    if (answerCallback != null) {
                        // hasNext is false once the next index reaches getItemCount() (the banner
                        // does not loop). For example, with 10 items, answering position 8 gives
                        // next 9, which exists; answering position 9 gives 10, and 10 < 10 is false.
                        answerCallback.answerNext(position + 1, !isCorrect, position + 1 < getItemCount());
                    }
                }
            }
            // Redraws the page so the options show their correct or error styling.
            notifyItemChanged(position);
        });
        optionsAdapter.setData(options);
        holder.rv_item.setAdapter(optionsAdapter);

        // Commits a multiple-choice answer from the options' current choice flags.
        holder.tv_sure.setOnClickListener(view -> {
            //获取选择的答案
            String choiceAnswer = getChoiceAnswer(optionsAdapter.getData());
            if (TextUtils.isEmpty(choiceAnswer)) {
                ToastUtils.show("您尚未作答哦~");
                return;
            }
            // Both ASCII and full-width commas become 、 so the answer has the same form as
            // getChoiceAnswer's output. For example, "A,B,C" becomes "A、B、C"; choosing A and C
            // gives "A、C", which differs, so the question is marked wrong. The strings must match
            // exactly, including order.
            String formattedAnswer = answer.replaceAll(",", "、").replaceAll("，", "、");
            if (formattedAnswer.equals(choiceAnswer)) {
                data.setIsWrongSubject(false);
            } else {
                data.setIsWrongSubject(true);
            }
            data.setReply(choiceAnswer);
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setReplyed(true);
            }
            notifyItemChanged(position);
            if (driveType == 1) {
                DbHelper.getInstance().getSubjectDbManager().insert(data);
            }
            holder.cd_answer.setVisibility(View.VISIBLE);
            holder.tv_answer.setText("答案：" + formattedAnswer + "\t\t\t\t\t您选择：" + choiceAnswer);
            holder.explains_tv.setText(data.getExplains());
            holder.tv_sure.setVisibility(View.GONE);
            if (answerCallback != null) {
                answerCallback.answerNext(position + 1, !formattedAnswer.equals(choiceAnswer), position + 1 < getItemCount());
            }
        });
    }

    /**
     * Collects the chosen options in list order. The result is empty when nothing is chosen.
     */
    private List<OptionEntity> getChoice(List<OptionEntity> list) {
        List<OptionEntity> options = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OptionEntity optionEntity = list.get(i);
            if (optionEntity.isChoiced()) {
                options.add(optionEntity);
            }
        }
        return options;
    }

    /**
     * Joins the chosen option labels with 、 in list order. With A and C chosen it returns "A、C";
     * with none chosen, or an empty list, it returns "", and the confirm handler shows a toast.
     */
    private String getChoiceAnswer(List<OptionEntity> list) {
        StringBuilder choiceAnswer = new StringBuilder();
        if (list == null || list.isEmpty()) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoiced()) {
                choiceAnswer.append(list.get(i).getOption()).append("、");
            }
        }
        if (choiceAnswer.length() > 0) {
            choiceAnswer.deleteCharAt(choiceAnswer.length() - 1); // 去掉末尾的“、”
        }
        return choiceAnswer.toString();
    }

    public static final class MHolder extends RecyclerView.ViewHolder {
        TextView tv_sure;
        JzvdStd jz_video;
        ImageView iv_image;
        RelativeLayout rl_item;
        TagTextView tv_title;
        CardView cd_answer;
        TextView tv_answer;
        WrapRecyclerView rv_item;
        TextView explains_tv;

        public MHolder(@NonNull View itemView) {
            super(itemView);
            jz_video = itemView.findViewById(R.id.jz_video);
            iv_image = itemView.findViewById(R.id.iv_image);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_item = itemView.findViewById(R.id.rv_item);
            cd_answer = itemView.findViewById(R.id.cd_answer);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            explains_tv = itemView.findViewById(R.id.explains_tv);
        }
    }

    /**
     * current is the index after the answered page, isError is true for a wrong answer, and
     * hasNext says whether that index exists.
     */
    public interface AnswerCallback {
        void answerNext(int current, boolean isError, boolean hasNext);
    }

    /**
     * Once the image arrives, the view is set to FIT_XY and its height is set so the image fills
     * the inner width at its own aspect ratio. For example, an inner width of 1000 px and a
     * 500×300 drawable give a scale of 2, so the height becomes 600 px plus the vertical padding.
     * Returning false lets Glide still place the drawable into the view.
     */
    public void loadPicsFitWidth(Context context, final String picUrl, final ImageView iv) {
        Glide.with(context)
                .load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (iv == null) {
                    return false;
                }
                if (iv.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                int vw = iv.getWidth() - iv.getPaddingStart() - iv.getPaddingEnd();
                float scale = (float) vw / drawable.getIntrinsicWidth();
                int vh = Math.round(drawable.getIntrinsicHeight() * scale);
                params.height = vh + iv.getPaddingTop() + iv.getPaddingBottom();
                iv.setLayoutParams(params);
                return false;
            }
        }).into(iv);
    }
}
