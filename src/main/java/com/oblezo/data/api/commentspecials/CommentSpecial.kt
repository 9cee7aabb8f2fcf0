package com.oblezo.data.api.commentspecials

/**
 * The type-specific part ("special") of a comment response; its class follows the comment type.
 * Nothing reads their fields yet, so they hold none.
 */
interface CommentSpecial

class SurveyCommentSpecial : CommentSpecial

class CaseCommentSpecial : CommentSpecial

class TestCommentSpecial : CommentSpecial

class OpenQuestionCommentSpecial : CommentSpecial
