package com.calvarel.ylsh.function.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.network.bean.TaskListBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 积分任务列表（新手任务）
 * <p>
 * A task goes through the states kept in AppConfig's task map: not in the map (not taken yet),
 * taken (any state, the screens that do the work then mark it "1"), done ("1", the reward can be
 * claimed). Claiming posts task_config/finish; the server then lists the task with is_finish 1
 * and the task leaves the local map.
 */
public class NewUserTaskAdapter extends BaseAdapter {

    /**
     * Task ids whose work is watching a reward video; MyPointsActivity marks both when a video is
     * closed. Their "GO" button runs the OnClickListener.
     */
    private static final String TASK_VIDEO = "1";
    private static final String TASK_DAILY_VIDEO = "3";

    private final List<TaskListBean> taskList;
    private final Set<String> claimingTasks = new HashSet<>();
    private final Context mContext;
    private final LayoutInflater inflater;
    private OnClickListener onClickListener;

    public NewUserTaskAdapter(Context context) {
        taskList = new ArrayList<>();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Runs when the "GO" button of a taken video task is tapped: the host starts the reward video.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_user_task, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TaskListBean bean = (TaskListBean) getItem(position);
        String taskId = bean.getTaskId();
        viewHolder.titleTv.setText(bean.getTitle());
        viewHolder.awardTv.setText("+" + bean.getRewardCash());

        // Holders are recycled, so the button is reset before each state sets it up.
        viewHolder.btnTv.setOnClickListener(null);
        viewHolder.btnTv.setClickable(true);
        viewHolder.btnTv.setAlpha(1f);
        if (bean.getIsFinish() == 1) {
            //已领取奖励
            viewHolder.btnTv.setText(R.string.text_task_done);
            viewHolder.btnTv.setClickable(false);
            viewHolder.btnTv.setAlpha(0.5f);
        } else if (AppConfig.getInstance().isTaskFinish(taskId)) {
            //任务已完成，可领取奖励
            viewHolder.btnTv.setText(R.string.text_task_claim);
            viewHolder.btnTv.setOnClickListener(v -> finishTask(v, bean));
            viewHolder.btnTv.setClickable(!claimingTasks.contains(taskId));
        } else if (AppConfig.getInstance().isTaskReceive(taskId)) {
            //任务进行中
            if (isVideoTask(taskId)) {
                viewHolder.btnTv.setText("GO");
                viewHolder.btnTv.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                });
            } else {
                viewHolder.btnTv.setText(R.string.text_task_going);
                viewHolder.btnTv.setClickable(false);
                viewHolder.btnTv.setAlpha(0.5f);
            }
        } else {
            //领取任务
            viewHolder.btnTv.setText(R.string.text_task_receive);
            viewHolder.btnTv.setOnClickListener(v -> {
                AppConfig.getInstance().setTask(taskId, "0");
                notifyDataSetChanged();
            });
        }
        return convertView;
    }

    private boolean isVideoTask(String taskId) {
        return TASK_VIDEO.equals(taskId) || TASK_DAILY_VIDEO.equals(taskId);
    }

    /**
     * Posts the finished task. The button stays disabled while the request runs, so one reward is
     * claimed once.
     */
    private void finishTask(View btn, TaskListBean bean) {
        btn.setClickable(false);
        claimingTasks.add(bean.getTaskId());
        RequestUtils.postTaskFinish(bean.getTaskId(), taskFinishBean -> {
            claimingTasks.remove(bean.getTaskId());
            bean.setIsFinish(1);
            AppConfig.getInstance().clearTask(bean.getTaskId());
            // An answer without data shows the reward the list announced.
            int reward = taskFinishBean != null ? taskFinishBean.getRewardCash() : bean.getRewardCash();
            ToastTool.showNormalShort(mContext, mContext.getString(R.string.dialog_reward_points, reward));
            notifyDataSetChanged();
        }, error -> {
            claimingTasks.remove(bean.getTaskId());
            notifyDataSetChanged();
            if (error instanceof ApiException) {
                ApiException exception = (ApiException) error;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(mContext, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(mContext, exception.getDisplayMessage());
                }
            }
        });
    }

    /**
     * Copies into the adapter's own list; a null list empties it.
     */
    public void updateData(List<TaskListBean> list) {
        taskList.clear();
        if (list != null) {
            taskList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick();
    }

    class ViewHolder {
        @BindView(R.id.item_task_title_tv)
        TextView titleTv;
        @BindView(R.id.item_task_award_tv)
        TextView awardTv;
        @BindView(R.id.item_task_btn_tv)
        TextView btnTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
