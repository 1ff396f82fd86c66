/*
 * Holds point totals, a times count and a list of entries. Each entry is a Log with its own
 * points, status code and creation time. The list is stored and returned by reference, so changes
 * made through getLogs() alter this bean. It is null until setLogs runs.
 */
package com.fenrelor.myworld.bean.user;

import java.util.List;

public class WithdrawalsRecordBean {
    private int intergral;
    private int allintergral;
    private int times;
    private List<Log> logs;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIntergral() {
        return intergral;
    }

    public void setIntergral(int intergral) {
        this.intergral = intergral;
    }

    public int getAllintergral() {
        return allintergral;
    }

    public void setAllintergral(int allintergral) {
        this.allintergral = allintergral;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    /**
     * Log is a non-static inner class, so creating one needs an enclosing WithdrawalsRecordBean,
     * as in record.new Log(). Its intergral field hides the outer field of the same name, so
     * inside Log the name always means the entry's own points.
     */
    public class Log {

        private int intergral;
        private int status_code;
        private String created_at;

        public int getIntergral() {
            return intergral;
        }

        public void setIntergral(int intergral) {
            this.intergral = intergral;
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
