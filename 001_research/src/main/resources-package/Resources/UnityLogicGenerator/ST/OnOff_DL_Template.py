import UnityLogic


class OnOff_DL_Template(UnityLogic.SectionTemplate):
    section = "DL"
    language = "ST"
