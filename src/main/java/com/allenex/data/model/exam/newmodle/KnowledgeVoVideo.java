package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class KnowledgeVoVideo implements Serializable {
}
