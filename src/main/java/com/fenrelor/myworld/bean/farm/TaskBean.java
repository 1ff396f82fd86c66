/*
 * One task row: its id, text, step progress, three rewards, a status code, an option code and
 * three share strings. The class only stores values. Nothing here keeps done_steps at or below
 * steps, or checks done_status against the listed codes.
 */
package com.fenrelor.myworld.bean.farm;

/**
 * One task row. done_status 3 = reward ready, 5 = in progress, 8 = reward taken; opt_code 1 = a share task.
 */
public class TaskBean {
    private int task_sys_id;
    private String task_desc;
    /**
     * Progress is done_steps out of steps, for example 2 of 5; a display that divides them must
     * guard against steps being 0, its value when unset.
     */
    private int done_steps;
    private int steps;
    /**
     * Three rewards are kept side by side, so a task may give any mix of them; each reads 0 when
     * unset.
     */
    private int intergral;
    private int diamond;
    private int exp;
    private int done_status;
    private int opt_code;
    /**
     * The share strings matter only when opt_code is 1; for other tasks they may stay null.
     */
    private String shareurl;
    private String sharetitle;
    private String sharedesc;

    public int getTask_sys_id() {
        return task_sys_id;
    }

    public void setTask_sys_id(int task_sys_id) {
        this.task_sys_id = task_sys_id;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public int getDone_steps() {
        return done_steps;
    }

    public void setDone_steps(int done_steps) {
        this.done_steps = done_steps;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getIntergral() {
        return intergral;
    }

    public void setIntergral(int intergral) {
        this.intergral = intergral;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getDone_status() {
        return done_status;
    }

    public void setDone_status(int done_status) {
        this.done_status = done_status;
    }

    public int getOpt_code() {
        return opt_code;
    }

    public void setOpt_code(int opt_code) {
        this.opt_code = opt_code;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }
}
