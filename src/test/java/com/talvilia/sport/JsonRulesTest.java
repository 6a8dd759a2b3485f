package com.talvilia.sport;

import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The JSON layer that every answer of the backend goes through. */
public class JsonRulesTest extends AppTestBase {

    @Test
    public void beanRoundTripsThroughJson() {
        UserDataBean bean = new UserDataBean().setUserid("42");
        String json = JsonManager.beanToJson(bean);
        assertEquals("42", JsonManager.jsonToBean(json, UserDataBean.class).getUserid());
    }
}
