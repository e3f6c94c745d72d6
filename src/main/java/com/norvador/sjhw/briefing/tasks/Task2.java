package com.norvador.sjhw.briefing.tasks;

/**
 * 任务接口描述
 */
public interface Task2 {
    /**
     * 执行任务并报告任务的执行结果
     */
    boolean run();

}
