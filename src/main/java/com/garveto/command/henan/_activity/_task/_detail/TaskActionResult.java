package com.garveto.command.henan._activity._task._detail;

/**
 * The data of a task action's answer (claim, sign in, submit, review): the task and the status it
 * moved to. The screens only take it as the signal to reload the task.
 */
public class TaskActionResult {

    private String taskId;
    private int taskStatus;
}
