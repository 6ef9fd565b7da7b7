/*
 * Holds list header figures for Java serialization. Three text totals and a text rate value sit
 * beside six slots, each holding a nested HzBean. Each slot is set and read independently and
 * stays null until its setter runs. Two slots may share one HzBean instance if the same object is
 * passed to both setters.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * 列表头部数据
 * */
@SuppressWarnings("serial")
public class StatisticsData  implements Serializable {

	private  HzBean tq;

	private HzBean zz;

	public HzBean getTq() {
		return tq;
	}

	public HzBean getZz() {
		return zz;
	}

	public void setZz(HzBean zz) {
		this.zz = zz;
	}

	public void setTq(HzBean tq) {
		this.tq = tq;
	}

	private HzBean yq;

	public HzBean getYq() {
        return yq;
    }

    public void setYq(HzBean yq) {
        this.yq = yq;
    }

    /**
     * RateValue starts with a capital letter, unlike the other fields; its accessors are
     * getRateValue and setRateValue, and the value is stored as text.
     */
    private String RateValue;

    public String getRateValue() {
        return RateValue;
    }

    public void setRateValue(String RateValue) {
        this.RateValue = RateValue;
    }

	public String getAllAmount() {
		return allAmount;
	}

	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

	/**
	 * allAmount, allGains and allRewards are stored strings, not sums over the HzBean slots, so
	 * they must be set separately and can disagree with those slots.
	 */
	private String allAmount;

	public String getAllGains() {
		return allGains;
	}

	public void setAllGains(String allGains) {
		this.allGains = allGains;
	}

	public String getAllRewards() {
		return allRewards;
	}

	public void setAllRewards(String allRewards) {
		this.allRewards = allRewards;
	}

	private String allGains;
	private String allRewards;

	private HzBean zt;

	public HzBean getZt() {
		return zt;
	}
	
	public void setZt(HzBean zt) {
		this.zt = zt;
	}

	private HzBean ys;

	public HzBean getYs() {
		return ys;
	}

	public void setYs(HzBean ys) {
		this.ys = ys;
	}

	private HzBean hz;

	public HzBean getHz() {
		return hz;
	}
	
	public void setHz(HzBean hz) {
		this.hz = hz;
	}
	
	/**
	 * Each HzBean carries its own type, amount, gain, rewards, rate_fee and all_amount as text. It
	 * must stay Serializable because StatisticsData holds it in fields, and serializing the outer
	 * object would fail otherwise.
	 */
	public static class HzBean implements Serializable {
	
		private String type;
		private String  amount;
		private String gain;
		private String rewards;
		private String rate_fee;
		private String all_amount;
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAmount() {
			return amount;
		}
		
		public void setAmount(String amount) {
			this.amount = amount;
		}
		
		public String getGain() {
			return gain;
		}
		
		public void setGain(String gain) {
			this.gain = gain;
		}
		
		public String getRewards() {
			return rewards;
		}
		
		public void setRewards(String rewards) {
			this.rewards = rewards;
		}
		
		public String getRate_fee() {
			return rate_fee;
		}
		
		public void setRate_fee(String rate_fee) {
			this.rate_fee = rate_fee;
		}
		
		public String getAll_amount() {
			return all_amount;
		}
		
		public void setAll_amount(String all_amount) {
			this.all_amount = all_amount;
		}

	}
}
