/*
 * Callback handed the AutoReplyQuestionModel of a clicked auto-reply question.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;

public interface OnAutoReplyClick {
    void onAutoReplyClick(AutoReplyQuestionModel questionModel);
}
