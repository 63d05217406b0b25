/*
 * Integer task status codes as plain interface constants; only two carry comments.
 */
package com.talbenia.kankanzhuan.entity.enumerate;

/**
 * Describe:任务类型
 */
public interface TaskContant {

    int TYPE_DEFAULT = 0;
    int TYPE_COMPLETE = 1;  //任务状态：已经完成
    int TYPE_ING = 2;       //任务状态：可以继续进行
    int TYPE_GET = 3;
}
