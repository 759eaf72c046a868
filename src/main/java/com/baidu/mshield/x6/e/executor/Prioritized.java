package com.baidu.mshield.x6.e.executor;
