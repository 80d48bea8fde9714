/*
 * Builds the full server addresses for the older pages: each getter passes one path to
 * DataCenter.buildApiUrl. Paths that the newer data centres also define are taken from SignCenter,
 * UserCenter, AlbumCenter and DiaryCenter, and the rest are kept as constants here.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.center.SignCenter;
import com.sollatro.im.ace.data.center.UserCenter;

/**
 * 旧版页面的接口地址: 与新版同一件事的用新版的路径
 */
public class ApiUrls {
    /**
     * These paths have no counterpart in the data centres and are joined to the base address the
     * same way as the others.
     */
    public static final String GET_NOTEBOOK_PATH = "/GetNotebook";
    public static final String UNFOLLOW_USER_PATH = "/UnfollowUser";
    public static final String ANSWER_ASK_PATH = "/AnswerAsk";
    public static final String GET_TASK_DETAIL_PATH = "/GetTaskDetail";
    public static final String CLAIM_TASK_PATH = "/ClaimTask";
    public static final String FINISH_TASK_PATH = "/FinishTask";
    public static final String TASK_PAGE_PATH = "/TaskPage";
    public static final String GOAL_PAGE_PATH = "/GoalPage";

    /**
     * Register and forget-password ask for a code through the same SMS path, so these two getters
     * return the same address.
     */
    public static String getRegisterVerificationUrl() {
        return DataCenter.buildApiUrl(SignCenter.SEND_SMS_PATH);
    }

    public static String getForgetPwdVerificationUrl() {
        return DataCenter.buildApiUrl(SignCenter.SEND_SMS_PATH);
    }

    /**
     * Likewise, both flows send their code checks to the one verify-code path.
     */
    public static String getRegisterSubmitUrl() {
        return DataCenter.buildApiUrl(SignCenter.VERIFY_CODE_PATH);
    }

    public static String getForgetPwdSubmitUrl() {
        return DataCenter.buildApiUrl(SignCenter.VERIFY_CODE_PATH);
    }

    public static String getResetPwdUrl() {
        return DataCenter.buildApiUrl(SignCenter.RESET_PWD_PATH);
    }

    public static String getPwdMailUrl() {
        return DataCenter.buildApiUrl(SignCenter.SEND_FPWD_MAIL_PATH);
    }

    public static String getNotebookUrl() {
        return DataCenter.buildApiUrl(GET_NOTEBOOK_PATH);
    }

    public static String getFollowUrl() {
        return DataCenter.buildApiUrl(UserCenter.FOLLOW_USER_PATH);
    }

    public static String getUnfollowUrl() {
        return DataCenter.buildApiUrl(UNFOLLOW_USER_PATH);
    }

    /**
     * The lobby is the album list, so its address is the album centre's list path.
     */
    public static String getLobbyUrl() {
        return DataCenter.buildApiUrl(AlbumCenter.GET_ALBUMS_PATH);
    }

    public static String getAnswerUrl() {
        return DataCenter.buildApiUrl(ANSWER_ASK_PATH);
    }

    /**
     * An upload is sent to the path that creates a diary entry.
     */
    public static String getUploadUrl() {
        return DataCenter.buildApiUrl(DiaryCenter.CREATE_DIARY_PATH);
    }

    public static String getTaskDetailUrl() {
        return DataCenter.buildApiUrl(GET_TASK_DETAIL_PATH);
    }

    public static String getClaimTaskUrl() {
        return DataCenter.buildApiUrl(CLAIM_TASK_PATH);
    }

    public static String getFinishTaskUrl() {
        return DataCenter.buildApiUrl(FINISH_TASK_PATH);
    }

    public static String getTaskUrl() {
        return DataCenter.buildApiUrl(TASK_PAGE_PATH);
    }

    public static String getGoalUrl() {
        return DataCenter.buildApiUrl(GOAL_PAGE_PATH);
    }
}
