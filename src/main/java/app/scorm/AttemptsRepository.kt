package app.scorm

/**
 * The SCORM attempts store that ScormAttemptRepository implements and ScormAttemptLoader is given;
 * no caller asks it for anything yet.
 */
interface AttemptsRepository
