/*
 * Groups feed cards with the reports, exam attempts, comment statistics and files that accompany
 * them.
 */
package com.oblezo.domain.entity

import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.exam.UserExamAttemptItem
import com.oblezo.domain.entity.reports.BasicReport

/**
 * Files are grouped in lists under string keys in filesMap.
 */
data class FeedInnerData(
    val feedCardItems: FeedCardItems,
    val basicReports: List<BasicReport>,
    val userExamAttemptItems: List<UserExamAttemptItem>,
    val commentStatistics: List<CommentStatisticItem>,
    val filesMap: Map<String, List<FileItem>>
)
